/*
 * Binder stub for the overlay interface, created by the nested factory. updateFloat builds the
 * manager's FloatView on first use and then has the manager recolour and show it on the main
 * thread. hide removes the window and clears the manager's view, so the next update builds a new
 * one.
 */
package health.eye;

import android.os.IBinder;
import android.os.RemoteException;

import health.ipc.EyeFloat;
import binder.pool.BinderFactory;

/**
 * 悬浮窗的服务绑定接口
 */
public class FloatViewBinder extends EyeFloat.Stub {

    public FloatViewBinder(){
    }

    public static class FloatViewBinderCreator implements BinderFactory {

        @Override
        public IBinder create() {
            return new FloatViewBinder();
        }
    }

    @Override
    public void updateFloat(float alpha, int red, int green, int blue) throws RemoteException {

        FloatViewManager manager = FloatViewManager.getInstance();
        // Relies on FloatViewManager.init having set context first, since the FloatView
        // constructor uses it to reach the window service.
        if (manager.floatView == null) {
            manager.floatView = new FloatView(manager.context);
        }

        FloatViewManager.getInstance().updateBackground(alpha, red, green, blue);

    }

    public void hide() throws RemoteException {
        FloatViewManager manager = FloatViewManager.getInstance();

        FloatView floatView = manager.floatView;
        if (floatView == null){
            return;
        }

        if (floatView.floatView != null && floatView.windowManager != null){
            // Removes the view only while it is still attached, because removeView on a detached
            // view throws IllegalArgumentException.
            if (floatView.floatView.isAttachedToWindow()){
                floatView.windowManager.removeView(floatView.floatView);
            }
            floatView.attached = false;
        }

        manager.floatView = null;

    }
}
