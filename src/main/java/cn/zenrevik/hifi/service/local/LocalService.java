package cn.zenrevik.hifi.service.local;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service of the app's own process; the player service binds it to reach the settings and the
 * downloaded songs through AIDLLocalInterfaceImpl.
 */
public class LocalService extends Service {

    /**
     * Created once per service instance, so every bind returns this same object.
     */
    private final AIDLLocalInterfaceImpl binder = new AIDLLocalInterfaceImpl();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
