/*
 * Shows a shop of six in-app products and runs Play billing purchases for them. onCreate binds to
 * the billing service; once connected, the connection callback queries prices for the six SKUs,
 * stores them in the donat_N fields and builds the list rows. Touching a row requests a buy intent
 * and launches it with request code 1001. onActivityResult parses the purchased SKU, applies its
 * reward to the database through SetBuyContent, records the purchase and hides the row's spinner.
 */
package obmerel.simgame_6;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyActivity extends Activity
{
	/**
	 * Billing binder: set in onServiceConnected, cleared on disconnect, and used by the touch
	 * handler to request buy intents.
	 */
	IInAppBillingService mService;
	ViewGroup container;
	/**
	 * Set on ACTION_DOWN and cleared on ACTION_CANCEL; ACTION_UP only starts a purchase while it
	 * is true. One flag is shared by all rows.
	 */
	boolean _click = false;
	/**
	 * Spinner of the row whose purchase is in progress, hidden again when a result comes back.
	 */
	ProgressBar clickedProgressView;
	Typeface fontCustom;

	/**
	 * Localized price strings, one per SKU, filled from the billing reply; a SKU missing from the
	 * reply leaves its field null.
	 */
	String donat_1;
    String donat_2;
    String donat_3;
    String donat_4;
    String donat_5;
    String donat_6;
    
    ServiceConnection mServiceConn = new ServiceConnection() 
    {
	   @Override
	   public void onServiceDisconnected(ComponentName name) 
	   {
	       mService = null;
	   }

	   @Override
	   public void onServiceConnected(ComponentName name, 
	      IBinder service) 
	   {
	       // Prices are fetched here on connection, so the rows are only built once binding has
	       // succeeded.
	       mService = IInAppBillingService.Stub.asInterface(service);
	       
	        ArrayList<String> skuList = new ArrayList<String> ();
	        skuList.add("donat_1");
	        skuList.add("donat_2");
	        skuList.add("donat_3");
	        skuList.add("donat_4");
	        skuList.add("donat_5");
	        skuList.add("donat_6");
	        Bundle querySkus = new Bundle();
	        querySkus.putStringArrayList("ITEM_ID_LIST", skuList);

	        try 
	        {
				// API version 3 query for "inapp" products; the reply carries RESPONSE_CODE and,
				// when that is 0, a DETAILS_LIST of JSON strings.
				Bundle skuDetails = mService.getSkuDetails(3, getPackageName(), "inapp", querySkus);
				
				
				int response = skuDetails.getInt("RESPONSE_CODE");
				if (response == 0) 
				{
				    ArrayList<String> responseList
				       = skuDetails.getStringArrayList("DETAILS_LIST");
				    
				    for (String thisResponse : responseList) 
				    {
				        // Only productId and price are read; a productId outside the six leaves
				        // every field untouched.
				        JSONObject object = new JSONObject(thisResponse);
				        String sku = object.getString("productId");
				        String price = object.getString("price");
				        if (sku.equals("donat_1")) 
				        	donat_1 = price;
				        else if (sku.equals("donat_2")) 
				        	donat_2 = price;
				        else if (sku.equals("donat_3")) 
				        	donat_3 = price;
				        else if (sku.equals("donat_4")) 
				        	donat_4 = price;
				        else if (sku.equals("donat_5")) 
				        	donat_5 = price;
				        else if (sku.equals("donat_6")) 
				        	donat_6 = price;
				    }
				}
			} catch (RemoteException e) 
			{
				e.printStackTrace();
			} catch (JSONException e) 
			{
				e.printStackTrace();
			}
			// Runs even after a remote or JSON failure, so the six rows still appear, with any
			// missing prices left null.
			FillShopList();
	   }
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy);
		fontCustom = Typeface.createFromAsset(getAssets(), "fonts/walking.ttf");
		ImageView _imgViewFon = (ImageView) findViewById(R.id.img_fon);
		// setAlpha takes 0 to 255, so 50 draws the background at about a fifth of full opacity.
		_imgViewFon.getBackground().setAlpha(50);
		container = (LinearLayout) findViewById(R.id.select_list);
		
		// setPackage makes the intent explicit, which bindService requires on newer Android
		// versions.
		Intent serviceIntent =
				 new Intent("com.android.vending.billing.InAppBillingService.BIND");
				serviceIntent.setPackage("com.android.vending");
				bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
				
		LinearLayout btn = (LinearLayout) findViewById(R.id.exitShopBtn);
		btn.setOnClickListener(new View.OnClickListener() 
		{			
			@Override
			public void onClick(View v) {
				finish();				
			}
		});
		
	}
	
	@Override
	public void onDestroy() 
	{
	    super.onDestroy();
	    // Unbinds only if the service is currently connected; otherwise mService is null and the
	    // call is skipped.
	    if (mService != null)
	    	unbindService(mServiceConn);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
	    // 1001 matches the request code passed to startIntentSenderForResult in the touch handler.
	    if (requestCode == 1001) 
	    {
	    	String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
	        if (resultCode == RESULT_OK) 
	        {	            
	            try 
	            {
	                JSONObject jo = new JSONObject(purchaseData);
	                String sku = jo.getString("productId");
	                
	                // SetBuyContent applies the reward and returns the product name for the alert,
	                // opening and closing its own database connection; a second connection is then
	                // opened here for UpdateBuyDonat.
	                alert(SetBuyContent(sku));
	                DataBaseAdapter db = new DataBaseAdapter(this);
	                db.Open();
	                Utility.UpdateBuyDonat(this, 1, db);
	                db.Close();
	                // Reports a completed purchase to whichever activity started the shop.
	                setResult(RESULT_OK);
	            }
	            catch (JSONException e) 
	            {
	                alert("Failed to parse purchase data.");
	                e.printStackTrace();
	            }
	        }
	    }
	    // Runs for every result, including cancellations, so the spinner is hidden after those
	    // too.
	    if (clickedProgressView != null) 
	    {
	    	clickedProgressView.setVisibility(View.INVISIBLE);
        }

	}
	
	public void alert(String string)
	 {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(string)
	    .setIcon(R.drawable.app)
	    .setCancelable(false);
	    AlertDialog alert = builder.create();
	    alert.show();
	}
	
	/**
	 * Rebuilds the six rows from scratch; removeAllViews first keeps a repeated call from
	 * duplicating them.
	 */
	private void FillShopList()
	{
		container.removeAllViews();
		for (int i =1; i <= 6 ; i ++)
		{
			LayoutInflater inflater = (LayoutInflater)this.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
			if (inflater != null) 
            {
				inflater.inflate(R.layout.doing_view, container); 			
				// inflate with a root appends the row to container, so the new row is the
				// container's last child.
				RelativeLayout lnMain = (RelativeLayout)container.getChildAt(container.getChildCount()-1);
				FillShopPosition("donat_" + i , lnMain);
            }
		}
	}
	
	/**
	 * Any name other than donat_1 to donat_5 falls through to donat_6's price.
	 */
	private String GetStringDonat (String donat)
	{
		return donat.equals("donat_1") ? donat_1 : donat.equals("donat_2") ? donat_2 :
			donat.equals("donat_3") ? donat_3 : donat.equals("donat_4") ? donat_4 :
				donat.equals("donat_5") ? donat_5 : donat_6;		
	}
	
	private String GetStringDonatName (String donat)
	{
		return donat.equals("donat_1") ? getString(R.string.donat_1) : donat.equals("donat_2") ? getString(R.string.donat_2) :
			donat.equals("donat_3") ? getString(R.string.donat_3) : donat.equals("donat_4") ? getString(R.string.donat_4) :
				donat.equals("donat_5") ? getString(R.string.donat_5) : getString(R.string.donat_6);		
	}
	
	/**
	 * donat_2, donat_3 and any unmatched name use the donat_1 image.
	 */
	private int GetImageDonat (String donat)
	{
		return donat.equals("donat_4") ? R.drawable.donat_4 : donat.equals("donat_5") ? R.drawable.donat_5 :
			donat.equals("donat_6") ? R.drawable.donat_6 : R.drawable.donat_1;
	}
	
	/**
	 * Relies on the row layout: child 0 is the image, child 1 the progress bar the touch handler
	 * shows, child 2 the label, which reads "name : price". The tag carries the SKU to the touch
	 * handler.
	 */
	private void FillShopPosition (String donat, RelativeLayout lnMain)
	{
		lnMain.setTag(donat);
		
		ImageView img = (ImageView)lnMain.getChildAt(0);
		img.setImageResource(GetImageDonat(donat));
		
		TextView txtName = (TextView)lnMain.getChildAt(2);
		txtName.setTypeface(fontCustom);
		txtName.setText(GetStringDonatName(donat) + " : " + GetStringDonat(donat));
		
		lnMain.setOnTouchListener(OnClickPostion());
	}
	
	/**
	 * A new listener per row; returning true consumes every event, which keeps ACTION_UP arriving
	 * after ACTION_DOWN.
	 */
	View.OnTouchListener OnClickPostion()
	{	
		return new View.OnTouchListener() 
		{			
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				switch (event.getAction()) 
				{
	            case MotionEvent.ACTION_DOWN:
	            	v.setBackgroundResource(R.color.yellow_alpha);
	            	_click = true;
	                break;
	                
	            case MotionEvent.ACTION_UP:	    
	            	if (_click)
		            {
		            	// Example: tag "donat_3" shows that row's spinner, requests a buy intent
		            	// for that SKU and launches the purchase screen with request code 1001.
		            	v.setBackgroundResource(0);
		            	if (v.getTag() != null)
		            	{
		            		String donatClick = v.getTag().toString();
		            		ProgressBar prog = (ProgressBar)((RelativeLayout)v).getChildAt(1);
		                    prog.setVisibility(View.VISIBLE);
		                    clickedProgressView = prog;
		                    try
		                    {
		                    	// BUY_INTENT holds the PendingIntent for the purchase flow; the
		                    	// last string argument is the developer payload.
		                    	PendingIntent pendingIntent = 
						                mService.getBuyIntent(3, getPackageName(),
						                		donatClick, "inapp", "bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ").getParcelable("BUY_INTENT");
						        startIntentSenderForResult(pendingIntent.getIntentSender(),
						                1001,new Intent(), Integer.valueOf(0),Integer.valueOf(0),Integer.valueOf(0));
		                    } 
		                    catch (RemoteException e) 
		                    {
		                        // No result will come back after this failure, so the spinner is
		                        // hidden at once.
		                        e.printStackTrace();
		                        prog.setVisibility(View.INVISIBLE);
		                    } 
		                    catch (IntentSender.SendIntentException e) 
		                    {
		                        e.printStackTrace();
		                        prog.setVisibility(View.INVISIBLE);
		                    }
		            	}		        			            				
		            }
	                break;	                
	            case MotionEvent.ACTION_CANCEL:
	            	v.setBackgroundResource(0);
	            	_click = false;
	                break;
				}
				return true;
			}
		};
	}
	
	/**
	 * Applies the reward for a SKU and returns its display name, or "Error" for an unknown SKU.
	 * Each branch reads, changes and writes one stored total within its own open and close.
	 * Example: donat_2 with 250000 stored money writes 1250000 and mirrors it into
	 * MainActivity.totalMoney.
	 */
	private String SetBuyContent (String donat)
	{
		String nameDonat = "Error";
		if (donat.equals("donat_1"))
		{
			DataBaseAdapter db = new DataBaseAdapter(this);
			db.Open();
			int totalMoney = Utility.GetTotalMoneyScore(this, db);
			totalMoney += 100000;	            			
			Utility.UpdateMoneyTotal(this, totalMoney, db);
			MainActivity.totalMoney = totalMoney;
			db.Close();
			nameDonat = getString(R.string.donat_1);
		}
		else if(donat.equals("donat_2"))
		{
			DataBaseAdapter db = new DataBaseAdapter(this);
			db.Open();
			int totalMoney = Utility.GetTotalMoneyScore(this, db);
			totalMoney += 1000000;	            			
			Utility.UpdateMoneyTotal(this, totalMoney, db);
			MainActivity.totalMoney = totalMoney;
			db.Close();	
			nameDonat = getString(R.string.donat_2);
		}
		else if(donat.equals("donat_3"))
		{
			DataBaseAdapter db = new DataBaseAdapter(this);
			db.Open();
			int totalMoney = Utility.GetTotalMoneyScore(this, db);
			totalMoney += 5000000;	            			
			Utility.UpdateMoneyTotal(this, totalMoney, db);
			MainActivity.totalMoney = totalMoney;
			db.Close();
			nameDonat = getString(R.string.donat_3);
		}
		else if(donat.equals("donat_4"))
		{
			// donat_4 and donat_5 add to the click total rather than money; donat_6 overwrites it
			// with 9999999 whatever was read.
			DataBaseAdapter db = new DataBaseAdapter(this);
			db.Open();
			int totalCount = Utility.GetClickTotal(this, db);
			totalCount += 500;
			Utility.UpdateClickTotal(this, totalCount, db);
			MainActivity.totalMoney = totalCount;	            			
			db.Close();
			nameDonat = getString(R.string.donat_4);
		}
		else if(donat.equals("donat_5"))
		{
			DataBaseAdapter db = new DataBaseAdapter(this);
			db.Open();
			int totalCount = Utility.GetClickTotal(this, db);
			totalCount += 1000;
			Utility.UpdateClickTotal(this, totalCount, db);
			MainActivity.totalMoney = totalCount;
			db.Close();
			nameDonat = getString(R.string.donat_5);
		}
		else if(donat.equals("donat_6"))
		{
			DataBaseAdapter db = new DataBaseAdapter(this);
			db.Open();
			@SuppressWarnings("unused")
			int totalCount = Utility.GetClickTotal(this, db);
			totalCount = 9999999;
			Utility.UpdateClickTotal(this, totalCount, db);
			MainActivity.totalMoney = totalCount;
			
			db.Close();
			nameDonat = getString(R.string.donat_6);
		}
		return nameDonat;
	}
	
	
	
}
