package app.listeners;

import android.os.AsyncTask;

import c.e.b.a.a.c.a_2;
import c.e.b.a.c.d_2;
import com.obdarix.sandy.samples.SelectCityActivity;

import java.io.IOException;

public class CityLoadTask extends AsyncTask<Void, Void, String> {

    public final SelectCityActivity activity;

    public CityLoadTask(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public String doInBackground(Void... params) {
        a_2.a_3 info = null;
        try {
            // Either caught exception leaves info null; reading info.a below then throws the
            // caught NullPointerException, so the task returns null.
            info = a_2.a(activity.getApplicationContext());
        } catch (d_2 e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String advertId = null;

        try {
            advertId = info.a;

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return advertId;
    }

    @Override
    public void onPostExecute(String result) {
    }
}
