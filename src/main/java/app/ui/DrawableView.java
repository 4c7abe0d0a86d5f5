/*
 * A plain View that shows a background taken from a BackgroundHolder. create builds the view and
 * calls bind. bind hides the view with GONE when the holder's drawable is empty; otherwise it
 * stores the holder, makes the view visible and sets the drawable through ViewUtils.
 * applyBackground later reapplies the stored holder's drawable, and clear drops the holder so
 * applyBackground does nothing.
 */
package app.ui;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import app.util.DrawableUtils;
import app.util.ViewUtils;

import com.bx.calmelor.trace.core.AppMethodBeat;

public class DrawableView
        extends View{

    public BackgroundHolder model;

    public static DrawableView create(Context context, BackgroundHolder model){
        AppMethodBeat.i(1728);
        DrawableView drawableView = new DrawableView(context);
        drawableView.bind(context, model);
        AppMethodBeat.o(1728);
        return drawableView;
    }

    public DrawableView(Context context) {
        this(context, null);
    }

    public DrawableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void clear(){
        model = null;
    }

    /**
     * model must be non-null, since it is dereferenced before any check; on an empty drawable the
     * previously stored model is kept.
     */
    public final void bind(Context context, BackgroundHolder model){
        AppMethodBeat.i(1729);
        if(DrawableUtils.isEmpty(model.getBackgroundDrawable())){
            setVisibility(GONE);
            AppMethodBeat.o(1729);
            return;
        }
        this.model = model;
        setVisibility(VISIBLE);
        ViewUtils.setBackground(this, model.getBackgroundDrawable());
        AppMethodBeat.o(1729);
    }

    public void applyBackground(){
        AppMethodBeat.i(1730);
        BackgroundHolder current = this.model;
        if(current != null){
            // setBackground exists only from API 16 (JELLY_BEAN); older devices use
            // setBackgroundDrawable instead.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                this.setBackground(current.getBackgroundDrawable());
            }else{
                this.setBackgroundDrawable(current.getBackgroundDrawable());
            }
        }
        AppMethodBeat.o(1730);
    }
}
