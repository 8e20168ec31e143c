/*
 * Makes Robolectric's equalizer answer reads the way a device would, and lets choosing a preset
 * write its band levels. Reads go through getDefaultParameter. It decodes the parameter id and an
 * optional band or preset index from the request bytes, and builds the answer with AudioEffect's
 * byte helpers. Writes go through native_setParameter. It stores the value as the parent shadow
 * does and, when the parameter is the current preset, also stores one band level per preset entry,
 * so the bands match the chosen preset.
 */
package com.evnonor.pro.equalizer;

import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

import java.nio.ByteBuffer;
import java.util.Optional;

/**
 * Robolectric's ShadowEqualizer knows only 5 bands and no presets: its level range is 0..0 and an
 * unset band level cannot be read. This one answers like a device equalizer: -1500..1500 mB,
 * bands at 0 with their frequency ranges, and two presets that set the band levels when used.
 */
@Implements(Equalizer.class)
public class ShadowDeviceEqualizer extends ShadowEqualizer {

    static final String[] PRESETS = {"Normal", "Rock"};
    /**
     * One row per entry of PRESETS and one level per band, in mB; for example, Rock sets band 2 to
     * -100.
     */
    static final short[][] PRESET_LEVELS = {{300, 0, 0, 0, 300}, {500, 300, -100, 300, 500}};
    /**
     * Band n spans FREQ[n] to FREQ[n+1], so these six edges cover five bands.
     */
    private static final int[] FREQ = {30000, 120000, 460000, 1800000, 7000000, 20000000};

    @Override
    protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
        byte[] p = new byte[parameter.remaining()];
        // Copies through a duplicate so the caller's buffer keeps its position.
        parameter.duplicate().get(p);
        int id = AudioEffect.byteArrayToInt(p, 0);
        // The second int, when the request has one, is the band or preset index; requests that
        // carry only an id use 0.
        int arg = p.length >= 8 ? AudioEffect.byteArrayToInt(p, 4) : 0;
        switch (id) {
            case Equalizer.PARAM_LEVEL_RANGE:
                return value(AudioEffect.concatArrays(AudioEffect.shortToByteArray((short) -1500), AudioEffect.shortToByteArray((short) 1500)));
            case Equalizer.PARAM_BAND_LEVEL:
                return value(AudioEffect.shortToByteArray((short) 0));
            case Equalizer.PARAM_CENTER_FREQ:
                // The center is the midpoint of the band's edges; for example, band 1 gives
                // (120000 + 460000) / 2 = 290000.
                return value(AudioEffect.intToByteArray((FREQ[arg] + FREQ[arg + 1]) / 2));
            case Equalizer.PARAM_BAND_FREQ_RANGE:
                return value(AudioEffect.concatArrays(AudioEffect.intToByteArray(FREQ[arg]), AudioEffect.intToByteArray(FREQ[arg + 1])));
            case Equalizer.PARAM_GET_NUM_OF_PRESETS:
                return value(AudioEffect.shortToByteArray((short) PRESETS.length));
            case Equalizer.PARAM_GET_PRESET_NAME:
                // The preset name is returned with a trailing NUL byte.
                return value((PRESETS[arg] + "\0").getBytes());
            default:
                return super.getDefaultParameter(parameter);
        }
    }

    @Override
    @Implementation
    protected int native_setParameter(int psize, byte[] param, int vsize, byte[] value) {
        int status = super.native_setParameter(psize, param, vsize, value);
        if (AudioEffect.byteArrayToInt(param, 0) == Equalizer.PARAM_CURRENT_PRESET) {
            // The preset index is read as a short from the written value and selects the row of
            // PRESET_LEVELS.
            short[] levels = PRESET_LEVELS[AudioEffect.byteArrayToShort(value, 0)];
            for (int band = 0; band < levels.length; band++) {
                byte[] key = AudioEffect.concatArrays(AudioEffect.intToByteArray(Equalizer.PARAM_BAND_LEVEL), AudioEffect.intToByteArray(band));
                super.native_setParameter(8, key, 2, AudioEffect.shortToByteArray(levels[band]));
            }
        }
        return status;
    }

    private static Optional<ByteBuffer> value(byte[] bytes) {
        return Optional.of(ByteBuffer.wrap(bytes));
    }
}
