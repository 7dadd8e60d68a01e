package com.raldario.fastsend.utils;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;

/**
 * The "transfer complete" notification: a short two-note chime made here, so no sound file is
 * needed. Without an audio device it plays nothing.
 */
public class Sound {

	private static final float SAMPLE_RATE = 22050f;
	private static final double[] NOTES = { 880.0, 1318.5 };
	private static final double NOTE_SECONDS = 0.15;

	private final AudioFormat format = new AudioFormat(SAMPLE_RATE, 16, 1, true, false);
	private final byte[] samples;

	public Sound() {
		int noteLength = (int) (SAMPLE_RATE * NOTE_SECONDS);
		samples = new byte[NOTES.length * noteLength * 2];
		for (int n = 0; n < NOTES.length; n++) {
			for (int i = 0; i < noteLength; i++) {
				// each note fades out linearly, so it ends without a click
				double fade = 1.0 - (double) i / noteLength;
				short value = (short) (Math.sin(2 * Math.PI * NOTES[n] * i / SAMPLE_RATE) * fade * 12000);
				int pos = (n * noteLength + i) * 2;
				samples[pos] = (byte) value;
				samples[pos + 1] = (byte) (value >> 8);
			}
		}
	}

	/** Starts the chime and returns at once. */
	public void playSound() {
		try {
			final Clip clip = AudioSystem.getClip();
			clip.addLineListener(new LineListener() {
				public void update(LineEvent event) {
					if (event.getType() == LineEvent.Type.STOP) {
						clip.close();
					}
				}
			});
			clip.open(format, samples, 0, samples.length);
			clip.start();
		} catch (Exception | LinkageError e) {
			// no audio device, line or sound library: stay silent
		}
	}
}
