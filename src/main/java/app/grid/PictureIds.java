package app.grid;

import com.talrevo.goblen.R;

/**
 * The pictures of the chooser: one public field per picture, named grupa{N}slika{k} for the k-th
 * picture of group N and holding its drawable id. IzborSlikaActivity counts a group's pictures by
 * reflection over these fields.
 */
public final class PictureIds
{
    public static final int grupa0slika0 = R.drawable.grupa0slika0;
    public static final int grupa0slika1 = R.drawable.grupa0slika1;
    public static final int grupa0slika2 = R.drawable.grupa0slika2;
    public static final int grupa1slika0 = R.drawable.grupa1slika0;
    public static final int grupa1slika1 = R.drawable.grupa1slika1;
    public static final int grupa2slika0 = R.drawable.grupa2slika0;
    public static final int grupa3slika0 = R.drawable.grupa3slika0;
    public static final int grupa4slika0 = R.drawable.grupa4slika0;
    public static final int grupa5slika0 = R.drawable.grupa5slika0;
    public static final int grupa6slika0 = R.drawable.grupa6slika0;
}
