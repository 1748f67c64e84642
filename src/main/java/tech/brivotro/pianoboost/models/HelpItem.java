/*
 * CREATOR rebuilds an item through the Parcel constructor, which reads the two strings back in the
 * order writeToParcel wrote them.
 */
package tech.brivotro.pianoboost.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One help row: a drawable name and its text. Parcelable, since lists of them travel in a Bundle.
 */
public class HelpItem implements Parcelable {

    public static final Creator<HelpItem> CREATOR = new Creator<HelpItem>() {
        @Override
        public HelpItem createFromParcel(Parcel in) {
            return new HelpItem(in);
        }

        @Override
        public HelpItem[] newArray(int size) {
            return new HelpItem[size];
        }
    };

    private String image;
    private String text;

    public HelpItem() {
    }

    protected HelpItem(Parcel in) {
        // The reads must keep the order image, then text, of writeToParcel; swapping either side
        // swaps the fields.
        image = in.readString();
        text = in.readString();
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public int describeContents() {
        // Nothing written holds a file descriptor, so no flags are returned.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(image);
        parcel.writeString(text);
    }
}
