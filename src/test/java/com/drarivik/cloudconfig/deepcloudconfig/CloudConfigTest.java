/*
 * Runs the cloud config pull against a CoreServer that answers /api/config with a JSON test
 * resource. Values are read back through ModuleCloudConfig and CloudConfigReader and over the
 * CloudConfigService binder. Pulls run on a thread named cloud_config_pull, so joinPull waits for
 * every such thread and then idles the main looper before anything is read. Each test starts a new
 * server and puts its host in the system property the pull uses.
 */
package com.drarivik.cloudconfig.deepcloudconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import com.alterel.base.util.concurrent.BackgroundThread;
import com.alterel.stub.CoreServer;
import com.dalnevex.CloudConfigReader;
import com.dalnevex.ModuleCloudConfig;
import com.drarivik.cloudconfig.ipc.CloudConfigService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.List;

/** The cloud config pulled at start and on the triggers, kept, read and served over AIDL. */
@RunWith(RobolectricTestRunner.class)
public class CloudConfigTest {
    private CoreServer server;

    @Before
    public void setUp() throws Exception {
        server = new CoreServer();
        // The resource is resolved from the test classpath, so the file must sit under a core
        // folder of the test resources.
        server.serve("/api/config", Paths.get(getClass().getResource("/core/cloudconfig.json").toURI()));
        System.setProperty("chargemaster.cloudconfig.host", server.host());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Joins every live thread with that name, including a pull started earlier; when none is
     * running it only idles the looper.
     */
    private static void joinPull() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("cloud_config_pull".equals(thread.getName())) {
                thread.join();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void powerConnectedPullsAndReadersSeeTheConfig() throws Exception {
        PullCloudConfig pull = PullCloudConfig.getInstance();
        // Getting the instance initialises it, and the first pull runs then, before the power
        // broadcast.
        assertTrue(pull.initialized);
        joinPull();
        // the pull at start found no server; a read before any config gives the caller's default
        assertEquals(-1, ModuleCloudConfig.getInt("screen_saver", "delay", -1));

        // Power connected is one of the pull triggers. The broadcast is handled on the main looper
        // and hands work to BackgroundThread, whose looper is idled before the new pull thread is
        // joined.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(BackgroundThread.getHandler().getLooper()).idle();
        joinPull();

        // The first request the server logged carries the product parameter.
        assertTrue(server.requests.get(0).uri.contains("product=cm_chargemaster"));
        // The value 30 and the true switch come from cloudconfig.json.
        assertEquals(30, ModuleCloudConfig.getInt("screen_saver", "delay", -1));
        assertTrue(CloudConfigReader.getBoolean("screen_saver", "switch", false));
        // A key missing from the fetched config still falls back to the caller's default.
        assertEquals("none", CloudConfigReader.getString("screen_saver", "missing", "none"));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // After a changed config is stored, the last broadcast sent is the cloud config update.
        assertEquals("com.cmplay.activesdk.cloud_cfg.update", sent.get(sent.size() - 1).getAction());

        // the same version again is no change: no new broadcast
        int before = sent.size();
        // Pulls again and gets the same file, so the version is unchanged and the broadcast count
        // must stay the same.
        pull.pull();
        assertEquals(before, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
    }

    @Test
    public void serviceAnswersOverItsInterface() throws Exception {
        // The config is applied without the server: version 9, with section 3 holding the keys a
        // and b.
        ConfigUpdater.getInstance().applyConfig("{\"version\":\"9\",\"config\":{\"3\":{\"a\":{\"k\":1},\"b\":{\"k\":2}}}}");
        // onBind gives the service's binder, and transact calls it in-process, so the Parcels are
        // written exactly as a remote client would write them.
        IBinder binder = Robolectric.buildService(CloudConfigService.class).create().get().onBind(new Intent());
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // The interface token goes first, then the int section and the string key, in that order.
        data.writeInterfaceToken("com.drarivik.cloudconfig.ipc.ICloudConfigService");
        data.writeInt(3);
        data.writeString("b");
        // Transaction 1 with key b answers with that key's object as a JSON string.
        binder.transact(1, data, reply, 0);
        // readException is read before the payload and throws if the service reported an
        // exception.
        reply.readException();
        assertEquals("{\"k\":2}", reply.readString());

        data = Parcel.obtain();
        reply = Parcel.obtain();
        data.writeInterfaceToken("com.drarivik.cloudconfig.ipc.ICloudConfigService");
        data.writeInt(3);
        // Transaction 2 with an empty key answers with a typed list of two items, as many as
        // section 3 has keys.
        data.writeString("");
        binder.transact(2, data, reply, 0);
        reply.readException();
        assertEquals(2, reply.createTypedArrayList(ConfigInfo.CREATOR).size());
    }
}
