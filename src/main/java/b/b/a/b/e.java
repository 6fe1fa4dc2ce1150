package b.b.a.b;

import com.cocos.game.R;

/**
 * View-tag keys.
 */
public final class e {
    /** Key of the highlight span that LinkTouchMovementMethod puts on a pressed link. */
    public static final int a = R.id.link_highlight;
}
