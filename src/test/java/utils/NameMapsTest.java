/*
 * Checks the name-to-resource lookups of XmlWrapper, LocaleWrapper and RawWrapper against the
 * generated R classes. It walks every field of R.xml and R.raw by reflection, so a newly added
 * resource is covered too, and checks that each resource found actually loads.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.inputmethodservice.Keyboard;

import com.lorrator.goldkeyboard.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NameMapsTest {

    /** Every saved layout, language and sound name maps to its own resource, which loads; unknown names fall back. */
    @Test
    public void savedNamesMapToResourcesThatLoad() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Resources res = context.getResources();
        for (Field xml : R.xml.class.getFields()) {
            String name = xml.getName();
            // eng_cap_temp is left out because it maps to english_first instead, as the checks at
            // the end show.
            if (!name.equals("eng_cap_temp")) {
                assertEquals(name, res.getResourceEntryName(XmlWrapper.getXml(name)));
                // Every layout except method must load as a Keyboard with more than 20 keys.
                assertTrue(name, name.equals("method") || new Keyboard(context, xml.getInt(null)).getKeys().size() > 20);
            }
        }
        for (String locale : new String[]{"arabic_keys", "english_first", "french_qwerty_first", "hindi_qwerty",
                "italian_qwerty", "japanese_first_hiragana", "portuguese_qwerty", "spanish_qwerty_first", "urdu_qwerty"}) {
            assertEquals(locale, res.getResourceEntryName(LocaleWrapper.getLocaleKeyboard(locale)));
        }
        for (Field raw : R.raw.class.getFields()) {
            // Sound names are looked up with .mp3 appended. Reading one byte shows the file opens
            // and is not empty; a name without the suffix, such as wood, gives -1.
            int id = RawWrapper.getRaw(raw.getName() + ".mp3");
            assertEquals(raw.getName(), res.getResourceEntryName(id));
            assertTrue(raw.getName(), res.openRawResource(id).read() >= 0);
        }
        assertEquals(R.xml.english_first, XmlWrapper.getXml("eng_cap_temp"));
        assertEquals(R.xml.english_cap, LocaleWrapper.getLocaleKeyboard("klingon"));
        assertEquals(-1, RawWrapper.getRaw("wood"));
    }
}
