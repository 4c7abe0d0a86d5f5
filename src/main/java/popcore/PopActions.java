package popcore;

/**
 * The handler that pop-up dialogs report their actions to.
 */
public class PopActions {

    private static final PopActionHandler HANDLER = new DefaultPopActionHandler();

    public static PopActionHandler getHandler() {
        return HANDLER;
    }
}
