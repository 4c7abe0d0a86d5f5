package res.ids;

/**
 * 资源 ID
 */
public final class DimenIds {

    /**
     * Must equal the id of the compiled resource; it is not looked up at runtime.
     */
    public static final int dimenRes = 2131165386;
}
