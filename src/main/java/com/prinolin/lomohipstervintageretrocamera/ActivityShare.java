/*
 * Shows the image whose location arrives as the "path" extra and shares that same bitmap through
 * the library's share helper when the share row is tapped. The extra is parsed as a URI and only
 * its path part is decoded as a file.
 */
package com.prinolin.lomohipstervintageretrocamera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.arthisoftlib.AISCommon;

public class ActivityShare extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // The image is decoded once; the click listener captures this bitmap, so the shared image
        // is exactly the one on screen.
        final Bitmap bitmap = BitmapFactory.decodeFile(Uri.parse(getIntent().getStringExtra("path")).getPath());
        ((ImageView) findViewById(R.id.ivShare)).setImageBitmap(bitmap);
        findViewById(R.id.ll_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AISCommon(ActivityShare.this).shareBitmap(bitmap, "", getString(R.string.share_text), "", 12);
            }
        });
    }
}
