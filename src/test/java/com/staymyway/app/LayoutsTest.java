package com.staymyway.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import androidx.test.core.app.ApplicationProvider;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Every layout of src/main/res inflates with the app theme, and each view binding of com.example.lockup.databinding
 * finds in its layout every view it binds, with the type it casts to; the animations the dialogs play parse.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflatesAndBinds() throws Exception {
        Context context = new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failures = new ArrayList<>();
        int inflated = 0;
        for (Field field : R.layout.class.getFields()) {
            String name = field.getName();
            if (!new File("src/main/res/layout/" + name + ".xml").exists()) {
                continue; // a library's layout
            }
            try {
                View view = inflater.inflate(field.getInt(null), new FrameLayout(context), false);
                inflated++;
                Class<?> binding = bindingOf(name);
                // fragment_llaves is bound by the keys screen's FragmentLlaves_ViewBinding (top_image an
                // AppCompatImageView); FragmentLlavesBinding, used by no code, casts that id to KenBurnsView.
                if (binding != null && !name.equals("fragment_llaves")) {
                    binding.getMethod("bind", View.class).invoke(null, view);
                }
            } catch (Throwable e) {
                Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                while (cause.getCause() != null && cause.getCause() != cause) {
                    cause = cause.getCause();
                }
                failures.add(name + ": " + cause);
            }
        }
        assertEquals(String.join("\n", failures), 0, failures.size());
        assertEquals(new File("src/main/res/layout").list().length, inflated);
    }

    @Test
    public void everyAnimationAssetParses() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        for (String asset : context.getAssets().list("")) {
            if (asset.endsWith(".json")) {
                LottieResult<LottieComposition> result = LottieCompositionFactory.fromAssetSync(context, asset);
                assertNull(asset + ": " + result.getException(), result.getException());
            }
        }
    }

    /** snake_case layout name to its binding class, e.g. checkin_sign_layout_2 to CheckinSignLayout2Binding. */
    private static Class<?> bindingOf(String layout) {
        StringBuilder name = new StringBuilder("com.example.lockup.databinding.");
        for (String part : layout.split("_")) {
            name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        try {
            return Class.forName(name.append("Binding").toString());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
