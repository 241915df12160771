/*
 * Opens the system content picker for any image type as soon as the activity is created. When a
 * picture comes back, its URI goes to the editing activity as a string extra. Either way, the
 * activity then finishes.
 */
package com.prinolin.lomohipstervintageretrocamera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ActivityMain extends Activity {
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent intent = new Intent(this, ActivityEdit.class);
            intent.putExtra("IMAGEURI", data.getData().toString());
            startActivity(intent);
        }
        // This also runs when the pick is cancelled or returns no data, so this activity never
        // stays on screen after the picker closes.
        finish();
    }
}
