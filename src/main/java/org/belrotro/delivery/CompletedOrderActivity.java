/*
 * Shows the order-completed screen, whose single button sends the user back to MainActivity and
 * closes this screen.
 */
package org.belrotro.delivery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import org.belrotro.delivery.activity.MainActivity;

public class CompletedOrderActivity extends AppCompatActivity {

    private AppCompatButton btnCompleteOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completed_order);
        // Must follow setContentView, because findViewById only finds views in the inflated
        // layout; otherwise btnCompleteOrder stays null and the next line throws.
        initLayoutreferences();
        btnCompleteOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CompletedOrderActivity.this, MainActivity.class);
                // CLEAR_TOP finishes any activities stacked above an existing MainActivity in the
                // task, so Back does not return to the order flow.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // Ends this screen too, in case it was not cleared.
                finish();
            }
        });
    }

    private void initLayoutreferences() {
        initViews();
    }

    private void initViews() {
        btnCompleteOrder = findViewById(R.id.btn_complete_order);
    }
}
