/*
 * Confirmation screen for stopping Control_service. OK stops the service and closes the screen,
 * and cancel only closes it. Control_service opens it from the close button of its minimal
 * notification layout.
 */
package com.quavivel.screenrotationcontrol;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class ActivityDialogStopService extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_stop_service);

    }

    public void on_cancel(View view)
    {
        finish();
    }
    public void on_ok(View view)
    {
        Intent control_service=new Intent(this, Control_service.class);
        // stopService ends the service, which then runs Control_service.onDestroy and removes the
        // overlay window.
        stopService(control_service);
        finish();
    }

}
