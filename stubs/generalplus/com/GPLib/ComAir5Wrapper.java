/*
 * Stand-in for the ComAir5 sound-modem SDK, which no registry serves. It keeps the properties the
 * app sets and plays each command as one sine tone of centralFreq + cmd * df (from the Encode
 * target): 16-bit mono PCM at 44100 Hz, 100 ms long, through an AudioTrack.
 */
package generalplus.com.GPLib;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class ComAir5Wrapper {
	public enum eComAir5PropertyTarget {
		eComAir5PropertyTarget_Decode, eComAir5PropertyTarget_Encode
	}

	public enum eComAir5Property {
		eComAir5Property_CentralFreq, eComAir5Property_iDfValue
	}

	private static final int SAMPLE_RATE = 44100;

	// [target][property], both by ordinal
	private final int[][] properties = new int[2][2];

	private AudioTrack track;

	public void SetComAir5Property(int target, int property, int value) {
		properties[target][property] = value;
	}

	public void PlayComAirCmd(int cmd, float volume) {
		int[] encode = properties[eComAir5PropertyTarget.eComAir5PropertyTarget_Encode.ordinal()];
		double freq = encode[eComAir5Property.eComAir5Property_CentralFreq.ordinal()]
				+ cmd * encode[eComAir5Property.eComAir5Property_iDfValue.ordinal()];
		byte[] pcm = new byte[SAMPLE_RATE / 10 * 2];
		for (int i = 0; i < pcm.length / 2; i++) {
			short s = (short) (Math.sin(2 * Math.PI * freq * i / SAMPLE_RATE) * Short.MAX_VALUE * volume);
			pcm[2 * i] = (byte) s;
			pcm[2 * i + 1] = (byte) (s >> 8);
		}
		if (track != null) {
			track.release();
		}
		track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
				AudioFormat.ENCODING_PCM_16BIT, pcm.length, AudioTrack.MODE_STATIC);
		track.write(pcm, 0, pcm.length);
		track.play();
	}
}
