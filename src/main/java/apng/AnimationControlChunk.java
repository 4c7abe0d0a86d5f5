package apng;

/**
 * The acTL chunk, whose presence marks a PNG as animated.
 */
public class AnimationControlChunk extends Chunk {
    public static final int ACTL_TYPE = fourCcToInt("acTL");
}
