/*
 * Checks that CompatColorResources resolves a plain colour, a stateful colour list and a drawable
 * from resources.
 */
package colorcompat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;

import com.talrevo.goblen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CompatColorResourcesTest {

    @Test
    public void colourResourcesAndDrawablesResolve() {
        Context context = RuntimeEnvironment.getApplication();
        // A plain colour resource is expected to become a list whose default colour matches
        // Context.getColor for the same id.
        assertEquals(context.getColor(R.color.colorAccent), CompatColorResources.getColorStateList(context, R.color.colorAccent).getDefaultColor());
        ColorStateList states = CompatColorResources.getColorStateList(context, androidx.appcompat.R.color.abc_primary_text_material_light);
        assertTrue(states.isStateful());
        // A negative state attribute means that state is off, so this asks for the disabled
        // colour, which must differ from the default one.
        assertNotEquals(states.getDefaultColor(), states.getColorForState(new int[] {-android.R.attr.state_enabled}, 0));
        // The border drawable is expected to come back as a GradientDrawable.
        assertTrue(CompatColorResources.getDrawable(context, R.drawable.border) instanceof GradientDrawable);
    }
}
