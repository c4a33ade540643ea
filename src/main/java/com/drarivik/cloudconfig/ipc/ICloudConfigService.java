/*
 * Declares four remote configuration calls and a server-side Stub that turns incoming Binder
 * transactions into calls on them. Each transaction code maps to one method: the Stub checks the
 * interface token, reads arguments as an int then a String, calls the implementation and writes a
 * no-exception marker before any result. The descriptor string ties both sides together and must
 * match what the calling side writes.
 */
package com.drarivik.cloudconfig.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.drarivik.cloudconfig.deepcloudconfig.ConfigInfo;

import java.util.List;

public interface ICloudConfigService extends IInterface
{
    void applyConfig(String json);
    List<ConfigInfo> getConfigList(int feature, String key);
    String getConfigValue(int feature, String key);
    void reset();

    public abstract class Stub extends Binder implements ICloudConfigService
    {
        public Stub()
        {
            // Registering under the descriptor lets a lookup in the same process get this object
            // directly instead of a proxy.
            attachInterface(this, "com.drarivik.cloudconfig.ipc.ICloudConfigService");
        }

        public IBinder asBinder()
        {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException
        {
          String configValue;
          List configList;
          switch (code)
          {
          // This is the Binder interface-descriptor query, whose reply is only the descriptor with
          // no exception header.
          case 1598968902:
            reply.writeString("com.drarivik.cloudconfig.ipc.ICloudConfigService");
            return true;
          case 1:
            data.enforceInterface("com.drarivik.cloudconfig.ipc.ICloudConfigService");
            // Arguments are read in the order the caller wrote them, feature first and then key.
            configValue = getConfigValue(data.readInt(), data.readString());
            reply.writeNoException();
            reply.writeString(configValue);
            return true;
          case 2:
            data.enforceInterface("com.drarivik.cloudconfig.ipc.ICloudConfigService");
            configList = getConfigList(data.readInt(), data.readString());
            reply.writeNoException();
            reply.writeTypedList(configList);
            return true;
          case 3:
            data.enforceInterface("com.drarivik.cloudconfig.ipc.ICloudConfigService");
            reset();
            reply.writeNoException();
            return true;
          case 4:
            data.enforceInterface("com.drarivik.cloudconfig.ipc.ICloudConfigService");
            applyConfig(data.readString());
            reply.writeNoException();
            return true;
          default:
            // Any other code goes to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
          }
        }
    }
}
