package vn.lansaria.trustedpay;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import vn.lansaria.trustedpay.login.LoginActivity;

/**
 * The README's start command: the back-end replacement and the realm stand-in start, the app
 * starts from its launcher activity, and each screen it reaches is saved under target/screens.
 * With -Dsignin=EMAIL the run signs in as that user (the browser's part done here) and goes on;
 * with -Dmerchant=NAME that user already owns a merchant of that name.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppHarness {

    @Test
    public void start() throws IOException {
        String email = System.getProperty("signin");
        String merchant = System.getProperty("merchant");
        if (email != null && merchant != null) {
            backend.ownedMerchant(email, merchant, "PERSONAL");
        }
        launch();
        LoginActivity login = next(LoginActivity.class);
        screenshot(login, "1-login");
        if (email != null) {
            signIn(login, email);
            waitUntil(() -> org.robolectric.Shadows.shadowOf(app).peekNextStartedActivity() != null);
            String target = org.robolectric.Shadows.shadowOf(app).peekNextStartedActivity().getComponent().getClassName();
            Activity reached;
            try {
                reached = next(Class.forName(target).asSubclass(Activity.class));
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            waitUntil(() -> true);
            screenshot(reached, "2-" + reached.getClass().getSimpleName());
        }
    }

    private static void screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + activity.getClass().getSimpleName() + " saved as target/screens/" + name + ".png");
    }
}
