/*
 * Checks that every view binding class in the app's databinding package inflates under the app
 * theme and leaves none of its public fields null. The test lists that package's class files on
 * the test classpath and calls each class's static inflate by reflection. It then reads every
 * public field of the result, and the final count makes any added or removed binding fail until
 * the number changes.
 */
package vn.lansaria.trustedpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Objects;

/** Every binding inflates its layout with the app's theme and finds each of its views. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyBindingInflatesAndBinds() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // Reading the package as a directory needs the classes to lie on disk; requireNonNull
        // fails the test at once if the package is not found.
        File dir = new File(Objects.requireNonNull(getClass().getClassLoader()
                .getResource("vn/lansaria/trustedpay/databinding")).toURI());
        int count = 0;
        for (String name : Objects.requireNonNull(dir.list())) {
            // Names with a dollar sign belong to nested classes, which are not bindings
            // themselves.
            if (name.contains("$")) continue;
            Class<?> type = Class.forName("vn.lansaria.trustedpay.databinding." + name.replace(".class", ""));
            ViewBinding binding;
            try {
                binding = (ViewBinding) type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            } catch (NoSuchMethodException merge) {
                binding = (ViewBinding) type.getMethod("inflate", LayoutInflater.class, android.view.ViewGroup.class)
                        .invoke(null, inflater, new android.widget.FrameLayout(inflater.getContext()));
            }
            for (Field field : type.getFields()) {
                assertNotNull(type.getSimpleName() + "." + field.getName(), field.get(binding));
            }
            count++;
        }
        assertEquals(124, count);
    }
}
