/*
 * Tests how ChangeAvatarView shows a gallery item. It covers a photo loaded from a file URI with
 * the review label hidden, the add-photo picture with the label shown when there is no photo, and
 * the hiding and showing of the image part.
 */
package com.alvevo.wedding.user.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.xinjianhn.hn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ChangeAvatarViewTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test, so every test gets a fresh view.
     */
    private final ChangeAvatarView view = new ChangeAvatarView(context);
    private final ImageView image = view.findViewById(R.id.avatar_image);

    @Test
    public void photoIsLoadedAndLabelHiddenWhenNotUnderReview() throws Exception {
        File photo = File.createTempFile("photo", ".png");
        // The picture is 3 by 2, so a width of 3 proves that this file was the one decoded.
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB), "png", photo);
        view.bindItem(new UserGalleryItemBean(new PhotoWall(photo.toURI().toString(), false)), 0, null);
        // The image loads on another thread and is then posted to the main looper. This waits up
        // to 200 × 20 ms, that is 4 s, idling the looper each time.
        for (int i = 0; i < 200 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        // When the photo is not under review, the label is hidden with INVISIBLE, which keeps its
        // space in the layout.
        assertEquals(View.INVISIBLE, view.findViewById(R.id.audit_label).getVisibility());
    }

    @Test
    public void noPhotoShowsAddPhotoArtAndAuditLabel() {
        view.bindItem(new UserGalleryItemBean(null), 0, null);
        // Two loads of the same resource give different objects, so comparing constant states
        // checks that they share the same image.
        assertEquals(context.getDrawable(R.drawable.common_icon_add_photo).getConstantState(), image.getDrawable().getConstantState());
        assertEquals(View.VISIBLE, view.findViewById(R.id.audit_label).getVisibility());
    }

    @Test
    public void setAvatarVisibleHidesAndShowsTheImagePart() {
        view.setAvatarVisible(false);
        assertEquals(View.GONE, view.findViewById(R.id.switchable_view).getVisibility());
        view.setAvatarVisible(true);
        assertEquals(View.VISIBLE, view.findViewById(R.id.switchable_view).getVisibility());
    }
}
