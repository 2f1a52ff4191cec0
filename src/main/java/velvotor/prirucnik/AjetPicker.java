/*
 * Lets the user pick the last-read ayah of one sura and saves it as a bookmark. onCreate reads the
 * sura id and the ayah count from the launching Intent, fills a NumberPicker with the labels "1"
 * up to that count, and wires two handlers. The OK button writes the sura id and the picked label
 * to the "postavke" preferences, and Back returns to the Kuran screen.
 */
package velvotor.prirucnik;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;

public class AjetPicker extends androidx.appcompat.app.AppCompatActivity   {

    /**
     * Sura id from the "SuraID" extra. It stays 0 when the Intent has no extras, and it is saved
     * unchanged as readKuranSureID.
     */
    private int suraId;
    /**
     * Number of ayahs from the "BrojAjeta" extra; it sets both the label count and the picker's
     * upper bound.
     */
    private int ayahCount;
    private NumberPicker ayahPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ajetpicker);

        Bundle extras = getIntent().getExtras();
        if(extras!=null) {
            suraId = extras.getInt("SuraID"); // Preuzmi ključ 'SuraID' sa prethodne aktivnosti
            ayahCount = extras.getInt("BrojAjeta");
        }
        else{Toast.makeText(this, "Greška AP-01", Toast.LENGTH_SHORT).show();}
        System.out.println(">>>>>>>>>>>>>>>>>>> Beginning of 'Ajet Picker za suru "+suraId+"' >>>>>>>>>>>>>>>>>>>");

        // Labels are 1-based while array indexes are 0-based: for 7 ayahs the array is "1".."7",
        // and a picker value of 5 maps to index 4, label "5".
        String[] displayedAyahNumbers = new String[ayahCount];
        for(int i =0;  i<displayedAyahNumbers.length; i++){displayedAyahNumbers[i]=Integer.toString(i+1);}

        TextView AjetPickerInfo = findViewById(R.id.NumberAjetPickerInfoText);
        AjetPickerInfo.setText("Odabrana sura se sastoji iz "+ayahCount+" ajeta. Unesite broj zadnje pročitanog ajeta odabrane sure:");

        ayahPicker = findViewById(R.id.np);
        ayahPicker.setMaxValue(ayahCount); // Postavljanje maksimalne vrijednosti
        ayahPicker.setMinValue(1);// Postavljanje minimalne vrijednosti
        ayahPicker.setWrapSelectorWheel(true);
        // The range 1..ayahCount holds exactly ayahCount values, which matches the length of the
        // label array.
        ayahPicker.setDisplayedValues(displayedAyahNumbers);



        Button buttonOKAjetPicker = findViewById(R.id.button);
        buttonOKAjetPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences prefs = getSharedPreferences("postavke", Context.MODE_PRIVATE);
                // The ayah is stored as its label String, not as an int, so readers of
                // "readKuranAjetID" must fetch it with getString; apply() writes to disk
                // asynchronously.
                prefs.edit().putInt("readKuranSureID", suraId).putString("readKuranAjetID", displayedAyahNumbers[ayahPicker.getValue()-1]).apply();
                Toast.makeText(AjetPicker.this, "Zabilježeno kao zadnje pročitano:\nSure '"+suraId+"'  Ajet '"+displayedAyahNumbers[ayahPicker.getValue()-1]+"'", Toast.LENGTH_SHORT).show();
            }
        });

        OnBackPressedCallback callback = new  OnBackPressedCallback(true ) {
            @Override
            public void handleOnBackPressed() {
                // CLEAR_TOP closes any activities above an existing Kuran instance in the task
                // instead of stacking a new one over them; this screen is then finished.
                Intent intent = new Intent(AjetPicker.this, Kuran.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                System.out.println("<<<<<<<<<<<<<<<<<<<< END of 'Ajet Picker za suru "+suraId+"' <<<<<<<<<<<<<<<<<<<<");
            }
        };
        this.getOnBackPressedDispatcher().addCallback(this, callback);
    }
}
