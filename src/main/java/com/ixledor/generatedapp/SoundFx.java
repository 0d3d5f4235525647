/*
 * Synthesizes short interface sounds in code. Each public play method checks a shared on/off flag,
 * then hands fixed frequencies, durations and volume to a generator. On a new thread, the
 * generator fills a 16-bit mono buffer at 22050 samples per second and writes it to a static-mode
 * AudioTrack. It then plays the track, sleeps for the clip length, stops it and releases it. Each
 * call gets its own thread and track, so close calls overlap and callers never wait.
 */
package com.ixledor.generatedapp;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public final class SoundFx {
    /**
     * Read once at the start of each play call; turning it off does not stop clips already playing
     * on their threads.
     */
    private static boolean soundEnabled = true;

    public static void setSoundEnabled(boolean enabled) {
        soundEnabled = enabled;
    }

    public static boolean isSoundEnabled() {
        return soundEnabled;
    }

    public static void playClick() {
        if (!soundEnabled) return;
        playTones(new int[] { 880, 1200 }, new int[] { 25, 35 }, 0.25f);
    }

    public static void playSelect() {
        if (!soundEnabled) return;
        playTones(new int[] { 520, 780, 1040 }, new int[] { 35, 35, 60 }, 0.30f);
    }

    public static void playCorrect() {
        if (!soundEnabled) return;
        playTones(new int[] { 440, 554, 659, 880 }, new int[] { 40, 40, 40, 90 }, 0.35f);
    }

    public static void playWrong() {
        if (!soundEnabled) return;
        playTones(new int[] { 320, 220 }, new int[] { 80, 120 }, 0.35f);
    }

    public static void playScan() {
        if (!soundEnabled) return;
        playSweep(400, 1400, 160, 0.25f);
    }

    /**
     * frequencies and durationsMs are paired by index. If there is an extra frequency, the lookup
     * throws inside the thread, the catch discards the error, and nothing plays.
     */
    private static void playTones(final int[] frequencies, final int[] durationsMs, final float volume) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    int totalSamples = 0;
                    for (int dur : durationsMs) {
                        // Uses the same integer formula as the per-tone count below, so the tone
                        // segments fill the buffer exactly. Two tones of 25 and 35 ms give 551 +
                        // 771 = 1322 samples.
                        totalSamples += (dur * 22050) / 1000;
                    }
                    short[] samples = new short[totalSamples];
                    int offset = 0;
                    for (int t = 0; t < frequencies.length; t++) {
                        int numSamples = (durationsMs[t] * 22050) / 1000;
                        double freq = frequencies[t];
                        for (int i = 0; i < numSamples; i++) {
                            double time = i / 22050.0;
                            // Synthesized beep with a harmonic overtone
                            double sine = Math.sin(2 * Math.PI * freq * time);
                            // This term runs at twice the base frequency. With weights 0.75 and
                            // 0.25 the mix never exceeds magnitude 1.0, so at volume 0.35 the
                            // largest sample is about 11468 and stays within the short range.
                            double harmonic = Math.sin(4 * Math.PI * freq * time) * 0.25;
                            double mixed = (sine * 0.75 + harmonic);
                            // Linear attack and release envelope
                            double envelope = 1.0;
                            // Ramps in over 80 samples, about 3.6 ms, and out over the last 120
                            // samples, about 5.4 ms. Where the two would overlap, the attack
                            // branch wins, which only a tone shorter than 200 samples could reach.
                            if (i < 80) {
                                envelope = i / 80.0;
                            } else if (i > numSamples - 120) {
                                envelope = (numSamples - i) / 120.0;
                            }
                            samples[offset + i] = (short) (mixed * envelope * volume * Short.MAX_VALUE);
                        }
                        offset += numSamples;
                    }
                    AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, 22050,
                            AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
                            samples.length * 2, AudioTrack.MODE_STATIC);
                    try {
                        track.write(samples, 0, samples.length);
                        track.play();
                        try {
                            // Sleeps for the clip plus 50 ms so that stop does not cut the tail;
                            // for the click that is 59 + 50 = 109 ms.
                            Thread.sleep((samples.length * 1000L) / 22050 + 50);
                        } catch (InterruptedException ignored) {}
                        track.stop();
                    } finally {
                        // Released even when write, play or stop throws.
                        track.release();
                    }
                } catch (Exception ignored) {}
            }
        }).start();
    }

    private static void playSweep(final int startFreq, final int endFreq, final int durationMs, final float volume) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    int numSamples = (durationMs * 22050) / 1000;
                    short[] samples = new short[numSamples];
                    double phase = 0.0;
                    for (int i = 0; i < numSamples; i++) {
                        // progress runs from 0 up to just under 1. For the 160 ms scan of 3528
                        // samples, the pitch passes 900 Hz at sample 1764 and nearly reaches 1400
                        // Hz.
                        double progress = (double) i / numSamples;
                        double currentFreq = startFreq + (endFreq - startFreq) * progress;
                        // Phase is accumulated sample by sample because the frequency keeps
                        // changing. Computing sin(2π · currentFreq · time) instead would push the
                        // heard pitch up to about 2400 Hz.
                        phase += 2 * Math.PI * currentFreq / 22050;
                        double val = Math.sin(phase);
                        // Attack/Release
                        double env = Math.sin(progress * Math.PI);
                        samples[i] = (short) (val * env * volume * Short.MAX_VALUE);
                    }
                    AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, 22050,
                            AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
                            samples.length * 2, AudioTrack.MODE_STATIC);
                    try {
                        track.write(samples, 0, samples.length);
                        track.play();
                        try {
                            Thread.sleep(durationMs + 40);
                        } catch (InterruptedException ignored) {}
                        track.stop();
                    } finally {
                        // Released even when write, play or stop throws.
                        track.release();
                    }
                } catch (Exception ignored) {}
            }
        }).start();
    }
}
