/*
 * Shows one image loaded by address, a caption and a coloured bottom panel inside a DragLayout.
 * Callers bind the image address, the text and the colour through the three setter methods before
 * the view is created. onSaveInstanceState stores those values under fixed keys, and onCreateView
 * reads them back when the fragment is recreated. The fragment then registers itself as the drag
 * layout's detail listener.
 */
package com.midevex.fitnesscoach;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageFragment extends Fragment implements DragLayout.GotoDetailListener
{
    private String imageUrl;
    private String text;
    /**
     * Defaults to 0, which as an ARGB colour is fully transparent, when no colour is bound.
     */
    int frameColor;
    private ImageView imageView;
    private TextView textView;

    private FrameLayout frameLayout;

    public void bindData(String url)
    {
        imageUrl = url;
    }

    public void bindTextData(String text)
    {
        this.text = text;
    }
    public void frameColorData(int color)
    {
        this.frameColor = color;
    }
    /**
     * The keys written here must match the ones read in onCreateView, or restored fragments lose
     * their image, text and colour.
     */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putString("imageUrl", imageUrl);
        outState.putString("text", text);
        outState.putInt("frameColor", frameColor);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // A fragment the system recreates gets its bound data back from its saved state.
        if (savedInstanceState != null)
        {
            imageUrl = savedInstanceState.getString("imageUrl");
            text = savedInstanceState.getString("text");
            frameColor = savedInstanceState.getInt("frameColor");
        }
        // Inflating with a null root means the layout's own root layout parameters are not applied
        // against a parent.
        View view = inflater.inflate(R.layout.fragment_common, null);

              DragLayout  dl  =(DragLayout) view.findViewById(R.id.drag_layout);
        imageView = (ImageView)dl.findViewById(R.id.image);
        // String.valueOf turns an unbound null address into the text "null" rather than passing
        // null to the loader.
        ImageLoader.getInstance().displayImage(String.valueOf(imageUrl), imageView);
        textView = (TextView)dl.findViewById(R.id.address4);
        frameLayout = (FrameLayout) dl.findViewById(R.id.bottomframe);
        ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
        // Half the screen height, read from HomePage's static field, so that field must already be
        // set before this view is built.
        layoutParams.height = HomePage.screenHeight/2;
        // Concatenating with an empty string shows "null" when no text was bound.
        textView.setText(""+text);
        frameLayout.setBackgroundColor(frameColor);

        dl.setGotoDetailListener(this);
        return view;
    }
}
