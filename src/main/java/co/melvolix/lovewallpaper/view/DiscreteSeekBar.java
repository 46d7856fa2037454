/*
 * A SeekBar that reports changes through its own listener type. setOnProgressChangeListener wraps
 * the given listener in a platform OnSeekBarChangeListener, which forwards each of the three
 * events with this bar in place of the plain SeekBar.
 */
package co.melvolix.lovewallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A seek bar of whole steps between its min and max, reporting to an OnProgressChangeListener.
 */
public class DiscreteSeekBar extends SeekBar {

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnProgressChangeListener(final OnProgressChangeListener listener) {
        // A SeekBar holds one change listener, so this replaces any set earlier; a null listener
        // makes each forwarded event throw NullPointerException.
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onProgressChanged(DiscreteSeekBar.this, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(DiscreteSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(DiscreteSeekBar.this);
            }
        });
    }

    public interface OnProgressChangeListener {
        void onStartTrackingTouch(DiscreteSeekBar seekBar);

        void onProgressChanged(DiscreteSeekBar seekBar, int progress, boolean fromUser);

        void onStopTrackingTouch(DiscreteSeekBar seekBar);
    }
}
