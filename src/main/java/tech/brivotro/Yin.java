/*
 * Fills yinBuffer lag by lag with the normalised difference, then scans it from lag 2 upward for
 * the first value under the threshold, walks to the bottom of that dip and lets refine place the
 * period between samples before dividing the sample rate by it. getPitch reuses yinBuffer, so each
 * call overwrites the values of the call before.
 */
package tech.brivotro;

/**
 * Estimates the fundamental frequency of a block of samples by the YIN method: the difference
 * function, its cumulative mean normalised form, the first dip under the threshold and a parabola
 * through that dip to place the period between samples.
 */
public class Yin {

    private final int sampleRate;
    private final double threshold;
    private final double[] yinBuffer;

    /**
     * bufferSize bounds the longest period searched: half of it, in samples.
     */
    public Yin(int sampleRate, int bufferSize, double threshold) {
        this.sampleRate = sampleRate;
        this.threshold = threshold;
        // With bufferSize 2048 the buffer holds 1024 lags, so at 22050 Hz the longest period is
        // 1023 samples, about 21.6 Hz; the floor of 2 keeps lag 1 in the buffer for tiny sizes.
        this.yinBuffer = new double[Math.max(bufferSize / 2, 2)];
    }

    /**
     * The pitch of the samples in Hz, or 0 when no period falls under the threshold.
     */
    public PitchResult getPitch(short[] samples) {
        // Each lag compares windowSize samples with those lag samples later, within the block.
        int maxLag = Math.min(yinBuffer.length, samples.length / 2);
        // For 8192 samples and 1024 lags the window is 7168, so i + tau reaches at most 8190 and
        // stays inside the block.
        int windowSize = samples.length - maxLag;

        yinBuffer[0] = 1;
        double runningSum = 0;
        for (int tau = 1; tau < maxLag; tau++) {
            double sum = 0;
            for (int i = 0; i < windowSize; i++) {
                double delta = samples[i] - samples[i + tau];
                sum += delta * delta;
            }
            runningSum += sum;
            // Each difference is divided by the mean of all differences so far, d(tau) * tau /
            // sum; silence keeps every sum at 0 and every value at 1, which never falls under the
            // threshold.
            yinBuffer[tau] = runningSum == 0 ? 1 : sum * tau / runningSum;
        }

        // Starting at 2 leaves lag 1 as the left neighbour that refine reads, and caps the pitch
        // at half the sample rate.
        for (int tau = 2; tau < maxLag; tau++) {
            if (yinBuffer[tau] < threshold) {
                // Follow the dip down to its lowest point.
                while (tau + 1 < maxLag && yinBuffer[tau + 1] < yinBuffer[tau]) {
                    tau++;
                }
                // The sample rate over the period in samples gives Hz: a period of 25.06 samples
                // at 22050 Hz is 880 Hz.
                return new PitchResult(sampleRate / refine(tau, maxLag));
            }
        }
        return new PitchResult(0);
    }

    private double refine(int tau, int maxLag) {
        // A dip at the last lag has no right neighbour, so it keeps its whole lag.
        if (tau + 1 >= maxLag) {
            return tau;
        }
        double s0 = yinBuffer[tau - 1];
        double s1 = yinBuffer[tau];
        double s2 = yinBuffer[tau + 1];
        double denominator = s0 - 2 * s1 + s2;
        // The vertex of the parabola through the three points lies (s0 - s2) / (2 * denominator)
        // from the middle: 0.3, 0.1, 0.2 give 0.1 / 0.6, so tau + 0.17; a zero denominator, three
        // points on a line, keeps tau.
        return denominator == 0 ? tau : tau + (s0 - s2) / (2 * denominator);
    }

    public static class PitchResult {
        private final double pitch;

        PitchResult(double pitch) {
            this.pitch = pitch;
        }

        public double getPitch() {
            return pitch;
        }
    }
}
