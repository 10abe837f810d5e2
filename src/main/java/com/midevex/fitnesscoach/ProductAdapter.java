/*
 * RecyclerView adapter that shows each product's image resource as a card a quarter of the screen
 * high, with the title view hidden. The product list is a static field that each constructor call
 * replaces, so every adapter instance shares the newest list. A card click stores its position in
 * the static clickedPosition and opens MainActivity. Position 7 also opens UpdatedApps_Activity,
 * after MainActivity has been started.
 */
package com.midevex.fitnesscoach;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> 
{
	private Context context;


	/**
	 * Static, so the last clicked position stays readable outside the adapter; it keeps the
	 * default 0 until a card is clicked.
	 */
	static int clickedPosition ;
	
	public ProductAdapter(Context context, List<ProductItem> products) {
		
		this.context = context;
		// Assigning the static field swaps the list for every adapter instance, not only this one.
		ProductAdapter.products = products;
	}
	
	
	
	public static List<ProductItem> products;
	
	

	@Override
	public int getItemCount() {


		// Throws if no adapter has been constructed yet, because the static list is still null.
		return products.size();
	}


	public void moreappsIntent()
	{
		Intent moreAppsPage = new Intent(context, UpdatedApps_Activity.class);
		context.startActivity(moreAppsPage);
	}

	//This method will bind the data on to the holder element
	@Override
	public void onBindViewHolder(ProductViewHolder holder, final int position)
	{

		final ProductItem mProduct = products.get(position);
		
		holder.title.setVisibility(View.GONE);
		// Card and image both take a quarter of HomePage.screenHeight; for example, 1920 gives 480
		// pixels.
		holder.card.getLayoutParams().height = HomePage.screenHeight/4;
		holder.image.getLayoutParams().height=HomePage.screenHeight/4;


		// getImage holds a drawable resource id, resolved here through the context's resources.
		holder.image.setImageDrawable(context.getResources().getDrawable(mProduct.getImage()));
		holder.card.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			// position is the final parameter captured when the card was bound, not a value read
			// at click time.
			clickedPosition=position;
				startIntent();

				// For the eighth card, both activities are started: the workout page first, then
				// the more-apps page.
				if(clickedPosition==7)
				{
					moreappsIntent();
				}


			}
		});

	}

	@Override
	public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
	 
		// Inflated with a null root, so the card height is set per bind in onBindViewHolder rather
		// than taken from a parent.
		View v = LayoutInflater.from(context).inflate(R.layout.layout_products, null);
		ProductViewHolder holder = new ProductViewHolder(v);
		return holder;
	}

	public void startIntent()
	{
		Intent workoutPage = new Intent(context, MainActivity.class);

		context.startActivity(workoutPage);
	}
	
	class ProductViewHolder extends RecyclerView.ViewHolder {

		TextView title;
		ImageView image;
		CardView card;


		public ProductViewHolder(View itemView) {
			super(itemView);
			
			title = (TextView) itemView.findViewById(R.id.moreapps);
			image = (ImageView) itemView.findViewById(R.id.imageView);
			card=(CardView)itemView.findViewById(R.id.cardview);


			
		}
	}
}
