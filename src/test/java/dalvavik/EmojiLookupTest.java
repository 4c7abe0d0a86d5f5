package dalvavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import app.context.AppGlobals;
import storage.StorageManager;

/** The emoji map is read from the "BxBase" storage on the first lookup and then kept in memory. */
@RunWith(RobolectricTestRunner.class)
public class EmojiLookupTest {

    @Test
    public void emojiCodesComeFromStorageThenFromMemory() {
        AppGlobals.init(RuntimeEnvironment.getApplication(), false);
        HashMap<String, String> stored = new HashMap<>();
        stored.put("[smile]", "e001");
        StorageManager.getInstance().getStorage(1, "BxBase").put("emoji_key", stored);

        assertEquals("e001", DalvaVik.INSTANCE.getEmoji("[smile]"));
        assertNull(DalvaVik.INSTANCE.getEmoji("[cry]"));

        // putEmoji changes only the in-memory map.
        DalvaVik.INSTANCE.putEmoji("[cry]", "e002");
        assertEquals("e002", DalvaVik.INSTANCE.getEmoji("[cry]"));
        HashMap<?, ?> again = StorageManager.getInstance().getStorage(1, "BxBase")
                .getObject("emoji_key", HashMap.class);
        assertNull(again.get("[cry]"));
    }
}
