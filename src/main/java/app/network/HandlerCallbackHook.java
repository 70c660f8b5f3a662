/*
 * Places itself as the Handler.Callback of the main ActivityThread handler, which it finds through
 * reflection. For a set of message codes it clears pending QueuedWork finishers before the message
 * goes on. The callback that was there before is kept in next and still called. Returning false
 * lets the handler process every message as usual. getStaticField is also the lookup that
 * QueuedWorkCleaner uses. Each call to installHandlerHook wraps whatever callback is present at
 * that moment, including an earlier hook.
 */
package app.network;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class HandlerCallbackHook implements android.os.Handler.Callback
{

    /**
     * The callback that was on the handler before the hook; it is null if none was set.
     */
    private android.os.Handler.Callback next;

    private HandlerCallbackHook(android.os.Handler.Callback callback)
    {
        next = callback;
    }

    // Wraps the callback of ActivityThread's main handler so QueuedWork is cleared on lifecycle messages.
    public static void installHandlerHook()
    {
        // On API 28 (P) and later nothing is installed.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            return;
        boolean flag = false;
        try
        {
            Class class1 = Class.forName("android.app.ActivityThread");
            Method method = class1.getMethod("currentActivityThread");
            method.setAccessible(true);
            if(method != null)
            {
                Object obj = method.invoke(class1);
                if(obj != null)
                {
                    Field field = obj.getClass().getDeclaredField("mH");
                    field.setAccessible(true);
                    Handler handler = (Handler)field.get(obj);
                    if(handler != null)
                    {
                        Field field1 = Class.forName("android.os.Handler").getDeclaredField("mCallback");
                        field1.setAccessible(true);
                        if(field1 != null)
                        {
                            field1.setAccessible(true);
                            Object obj1 = field1.get(handler);
                            field1.set(handler, new HandlerCallbackHook((android.os.Handler.Callback)obj1));
                            flag = true;
                        }
                    }
                }
            }
        }
        catch(Exception exception)
        {
            exception.getLocalizedMessage();
        }
        (new StringBuilder()).append("").append(flag).toString();
    }

    /**
     * Reads a static field by class name and field name. Passing the Class as the receiver works
     * because the receiver is ignored for static fields.
     */
    public static Object getStaticField(String s, String s1)
        throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException
    {
        Class class1 = Class.forName(s);
        Field field = class1.getDeclaredField(s1);
        field.setAccessible(true);
        return field.get(class1);
    }

    public boolean handleMessage(Message message)
    {
        switch(message.what)
        {
        case 101:
        case 102:
        case 103:
        case 104:
        case 115:
        case 116:
        case 137:
        case 159:
            QueuedWorkCleaner.clearQueuedWork();
            break;
        }
        // Returns false whatever next returns, so the handler's own handleMessage still runs.
        if(next != null)
            next.handleMessage(message);
        return false;
    }
}
