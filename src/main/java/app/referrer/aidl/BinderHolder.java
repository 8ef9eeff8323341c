/*
 * Holds a caller-supplied IBinder and returns it from asBinder(), so subclasses such as Proxy can
 * call that remote object.
 */
package app.referrer.aidl;

import android.os.IBinder;
import android.os.IInterface;

public class BinderHolder
  implements IInterface
{
  public final IBinder binder;
  
  public BinderHolder(IBinder binder)
  {
    this.binder = binder;
  }
  
  @Override
  public final IBinder asBinder()
  {
    return this.binder;
  }
}
