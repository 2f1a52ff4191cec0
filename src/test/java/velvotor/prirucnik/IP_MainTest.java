package velvotor.prirucnik;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IP_MainTest {

    @Test
    public void glavniMeniPokazujeNasloveIOtvaraZbirkuDova() {
        IP_Main main = Robolectric.buildActivity(IP_Main.class).setup().get();
        TableLayout meni = main.findViewById(R.id.MainMenu_Layout);
        String[] naslovi = main.getResources().getStringArray(R.array.MainMeniNaslov);
        assertEquals(11, naslovi.length);
        for (int i = 0; i < naslovi.length; i++) {
            TextView stavka = (TextView) ((TableRow) meni.getChildAt(2 * i)).getChildAt(0);
            assertEquals(naslovi[i], stavka.getText().toString());
        }
        main.findViewById(0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ZbirkaDova.class.getName(), next.getComponent().getClassName());
    }
}
