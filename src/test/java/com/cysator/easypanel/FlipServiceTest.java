package com.cysator.easypanel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.cysator.easypanel.floating.FloatingPanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FlipServiceTest {

    static Intent command(String command) {
        return new Intent(RuntimeEnvironment.getApplication(), FlipService.class).putExtra("command", command);
    }

    static List<View> windows() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    @Test
    public void startShowsHandleAndPanelRemoveHidesThem() {
        FlipService service = Robolectric.buildService(FlipService.class, command("start")).create().startCommand(0, 1).get();
        FloatingPanel panel = service.floatingPanel;
        assertTrue(windows().contains(panel.floatingView));
        assertTrue(windows().contains(panel.panelWindow.get()));
        service.onStartCommand(command("remove"), 0, 2);
        assertFalse(windows().contains(panel.floatingView));
    }
}
