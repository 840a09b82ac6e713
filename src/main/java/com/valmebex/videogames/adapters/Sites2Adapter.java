/*
 * Adapts Site objects for a grid. Each cell is the TextView that the base ArrayAdapter inflates
 * and fills with the site's toString, and getView adds the site's logo above that text, looking
 * the drawable up by its name. zoomImageFromThumb is independent of the list: it moves and scales
 * the window's expanded_image from a tapped cell's bounds to the bounds of that image's parent.
 * The adapter keeps no state beyond the base class's list.
 */
package com.valmebex.videogames.adapters;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmebex.videogames.R;
import com.valmebex.videogames.model.Site;

import java.util.ArrayList;

/**
 * Grid cells of sites: the logo above the name. The inherited filter matches the name.
 */
public class Sites2Adapter extends ArrayAdapter<Site> {

	public Sites2Adapter(Context context, int resource, ArrayList<Site> sites) {
		super(context, resource, sites);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast holds only when the resource's root view is a TextView, since the base class is
		// given no field id.
		TextView cell = (TextView) super.getView(position, convertView, parent);
		// getIdentifier gives 0 when no drawable has that name, and 0 below then sets no top
		// drawable, so the cell shows only the name.
		int logo = getContext().getResources().getIdentifier(getItem(position).getLogo(), "drawable", getContext().getPackageName());
		cell.setCompoundDrawablesWithIntrinsicBounds(0, logo, 0, 0);
		return cell;
	}

	/**
	 * Builds the animation that enlarges the logo from the tapped cell to fill the expanded_image
	 * view's parent. The caller starts it.
	 */
	public AnimatorSet zoomImageFromThumb(View thumb, int imageResId) {
		// The tapped view's window must hold an ImageView with the id expanded_image.
		ImageView expandedImage = (ImageView) thumb.getRootView().findViewById(R.id.expanded_image);
		expandedImage.setImageResource(imageResId);

		Rect startBounds = new Rect();
		Rect finalBounds = new Rect();
		Point globalOffset = new Point();
		thumb.getGlobalVisibleRect(startBounds);
		((View) expandedImage.getParent()).getGlobalVisibleRect(finalBounds, globalOffset);
		// Both rects are shifted to the parent's origin because View.X and View.Y are relative to
		// the parent; with the parent at screen (0,100) and the cell at (40,300), the start
		// becomes (40,200).
		startBounds.offset(-globalOffset.x, -globalOffset.y);
		finalBounds.offset(-globalOffset.x, -globalOffset.y);
		// One factor from the widths serves both axes; a 120 px wide cell and a 600 px wide parent
		// give 0.2.
		float startScale = (float) startBounds.width() / finalBounds.width();

		// A top-left pivot keeps the scaled image anchored at the animated X and Y.
		expandedImage.setPivotX(0f);
		expandedImage.setPivotY(0f);
		expandedImage.setVisibility(View.VISIBLE);

		AnimatorSet set = new AnimatorSet();
		set.play(ObjectAnimator.ofFloat(expandedImage, View.X, startBounds.left, finalBounds.left))
			.with(ObjectAnimator.ofFloat(expandedImage, View.Y, startBounds.top, finalBounds.top))
			.with(ObjectAnimator.ofFloat(expandedImage, View.SCALE_X, startScale, 1f))
			.with(ObjectAnimator.ofFloat(expandedImage, View.SCALE_Y, startScale, 1f));
		set.setDuration(thumb.getResources().getInteger(android.R.integer.config_shortAnimTime));
		return set;
	}
}
