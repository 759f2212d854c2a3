/*
 * Returns color state lists and drawables for a context. From API 23 the framework call is used
 * directly. Below it, XML color state lists are inflated against the context's theme and cached by
 * context and resource id, each entry tied to the configuration it was built under. Plain color
 * values and lists that fail to inflate are not cached and fall through to ContextCompat.
 * Drawables go straight to AppCompatDrawableManager.
 */
package colorcompat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ColorStateListInflaterCompat;

import java.util.WeakHashMap;

/**
 * Resolves color state lists and drawables; below API 23 inflated color state lists
 * are cached per context and configuration.
 */
@SuppressLint("RestrictedAPI")
public final class CompatColorResources {

  /**
   * One TypedValue per thread, reused by isColorResourceType so a lookup allocates nothing; every
   * call overwrites its contents.
   */
  private static final ThreadLocal<TypedValue> typedValueHolder = new ThreadLocal<>();

  /**
   * Weak keys let an unreferenced context drop out with its entries; each value maps a resource id
   * to a list and its configuration.
   */
  private static final WeakHashMap<Context, SparseArray<ColorCacheEntry>> colorStateListCache =
      new WeakHashMap<>(0);

  /**
   * Both cache methods take this lock, since neither WeakHashMap nor SparseArray is synchronized
   * itself.
   */
  private static final Object cacheLock = new Object();

  private static void cacheColorStateList(
      Context context, int resId, ColorStateList list) {
    synchronized (cacheLock) {
      SparseArray<ColorCacheEntry> entries = colorStateListCache.get(context);
      if (entries == null) {
        entries = new SparseArray<>();
        colorStateListCache.put(context, entries);
      }
      entries.append(resId, new ColorCacheEntry(list, context.getResources().getConfiguration()));
    }
  }

  /**
   * Returns null on a miss; an entry whose configuration no longer equals the current one, as
   * after a rotation, is removed so the caller inflates afresh.
   */
  private static ColorStateList getCachedColorStateList(
      Context context, int resId) {
    synchronized (cacheLock) {
      SparseArray<ColorCacheEntry> entries = colorStateListCache.get(context);
      if (entries == null || entries.size() <= 0) {
        return null;
      }
      final ColorCacheEntry entry = entries.get(resId);
      if (entry != null) {
        // If the current config is equal to the cached config, return it
        if (entry.configuration.equals(context.getResources().getConfiguration())) {
          return entry.colors;
        }
        // Otherwise we remove it from the cache
        entries.remove(resId);
      }
      return null;
    }
  }

  public static ColorStateList getColorStateList(Context context, int resId) {
    if (Build.VERSION.SDK_INT >= 23) {
      return context.getColorStateList(resId);
    }
    // Below API 23 the order is cache, own inflation (cached on success), then ContextCompat; a
    // null from inflation skips caching.
    ColorStateList csl = getCachedColorStateList(context, resId);
    if (csl != null) {
      return csl;
    }
    csl = inflateColorStateList(context, resId);
    if (csl != null) {
      cacheColorStateList(context, resId, csl);
      return csl;
    }
    return ContextCompat.getColorStateList(context, resId);
  }

  public static Drawable getDrawable(Context context, int resId) {
    return AppCompatDrawableManager.get().getDrawable(context, resId);
  }

  private static TypedValue getThreadTypedValue() {
    ThreadLocal<TypedValue> holder = typedValueHolder;
    TypedValue typedValue = holder.get();
    if (typedValue == null) {
      typedValue = new TypedValue();
      holder.set(typedValue);
    }
    return typedValue;
  }

  /**
   * A plain color returns null so the caller's fallback handles it; any parse exception is logged
   * and also yields null.
   */
  private static ColorStateList inflateColorStateList(
      Context context, int resId) {
    if (isColorResourceType(context, resId)) {
      // The resource is a color, not a color state list
      return null;
    }

    final Resources r = context.getResources();

    XmlResourceParser parser = r.getXml(resId);
    try {
      return ColorStateListInflaterCompat.createFromXml(r, parser, context.getTheme());
    } catch (Exception e) {
      Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", e);
    }
    return null;
  }

  private static boolean isColorResourceType(Context context, int resId) {
    final Resources r = context.getResources();
    final TypedValue value = getThreadTypedValue();
    // The true argument follows references, so a color aliasing another color still counts as a
    // color.
    r.getValue(resId, value, true);
    return value.type >= TypedValue.TYPE_FIRST_COLOR_INT
        && value.type <= TypedValue.TYPE_LAST_COLOR_INT;
  }

  private static class ColorCacheEntry {
    final ColorStateList colors;
    final Configuration configuration;

    ColorCacheEntry(ColorStateList colorStateList, Configuration configuration) {
      colors = colorStateList;
      this.configuration = configuration;
    }
  }
}
