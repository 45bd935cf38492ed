/*
 * Started service that fetches one ad from a caller-given URL and caches it in FinalDb, replacing
 * any ads stored before. Control flows from startRandomAd through onStartCommand to getRandomAd,
 * whose HTTP callback saves the result and stops the service.
 */
package com.app.library;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.app.library.http.FinalHttpClient;
import com.app.library.http.JsonResponse;
import com.app.library.model.Ad;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalDb;

public class LibService extends Service {

    /**
     * The "random_ad" action and the "url" extra must match what onStartCommand reads.
     */
    public static void startRandomAd(Context context, String url) {
        Intent intent = new Intent(context, LibService.class);
        intent.setAction("random_ad");
        intent.putExtra("url", url);
        context.startService(intent);

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int retVal = super.onStartCommand(intent, flags, startId);
        // A redelivered start can pass a null intent, and that case does nothing.
        if (null != intent) {
            String action = intent.getAction();
            switch (action) {
                case "random_ad":
                    getRandomAd(intent.getStringExtra("url"));
                    break;
            }
        }

        return retVal;

    }

    private void getRandomAd(String url) {
        Map<String, String> params = new HashMap<>();
        params.put("interfaceType", "J");

        FinalHttpClient.getInstance().post(url, params,
                new FinalHttpClient.OnRequestListener() {
                    @Override
                    public void onFinish(JsonResponse response) {
                        if (response.isSuccess()) {
                            Ad ad = response.readObject(Ad.class);
                            if (ad != null) {
                                FinalDb finalDb = FinalDb.create(LibService.this);
                                // Existing rows are cleared only when a new ad was parsed, so at
                                // most one ad is stored; on failure the old ones remain.
                                finalDb.deleteAll(Ad.class);
                                finalDb.save(ad);

                            }
                        }
                        // Called after every response, successful or not, so each start ends the
                        // service once the request finishes.
                        stopSelf();

                    }
                });

    }


}
