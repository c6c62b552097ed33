/*
 * Main screen. On creation it opens the database, calls Utility.FillTestDB, loads item categories,
 * doings, persons and total money, and builds the character picture off the UI thread with
 * LoaderStart. The picture is the base person bitmap with the image of each category's selected
 * doing drawn over it. Four tap areas play a click sound and then open the job, shop or purchase
 * screen, or finish. Job and shop results reload the lists and redraw, and a purchase result may
 * hide the banner. The adapter is closed in onStop and reopened in onResume or onActivityResult,
 * whichever runs first.
 */
package obmerel.simgame_6;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.appodeal.ads.Appodeal;
import com.yandex.metrica.YandexMetrica;

import java.io.File;
import java.io.IOException;

public class MainActivity extends Activity {
	RelativeLayout main_relative;
	ImageView _imgViewFon;
	ImageView _imgViewPer;
	ViewGroup container;
	/**
	 * The static fields live beyond this activity instance and can be reached from any class.
	 */
	public static LevelInfo levCurrent;
	
	public static ItemCategoryList _itemCategoryList = new ItemCategoryList();
	DoingList _cFullList = new DoingList();
	public static PersonList _personList = new PersonList();	
	MusicList _musicList = new MusicList();
	Bitmap _bitmapBack = null;
	Bitmap _bitmapPerson = null;	
	public static int totalMoney = 0;


	Drawable d;
	ProgressBar prog_main;
	public static File fileImg;	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Opened here and also in onResume, which checks IsOpen, so an adapter that is already
		// open is not reopened.
		db = new DataBaseAdapter(this);
		db.Open();

		main_relative = (RelativeLayout) findViewById(R.id.mainrelative);
		_imgViewFon = (ImageView) findViewById(R.id.img_fon);
		_imgViewPer = (ImageView) findViewById(R.id.img_per);
		
		LinearLayout ln_job = (LinearLayout) findViewById(R.id.ln_job);
		ln_job.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PlaySound(0);
				Intent i = new Intent(MainActivity.this, JobActivity.class);
				// Request codes 2, 3 and 4 are the ones onActivityResult branches on.
				startActivityForResult(i, 2);  				
			}
		});			
		
		LinearLayout ln_shop = (LinearLayout) findViewById(R.id.ln_shop);
		ln_shop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PlaySound(0);
				Intent i = new Intent(MainActivity.this, ShopActivity.class);
				startActivityForResult(i, 3);  				
			}
		});		
	
		LinearLayout ln_donat = (LinearLayout) findViewById(R.id.ln_donat);
		ln_donat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PlaySound(0);
				// The purchase screen opens only when a connected network exists; otherwise a
				// short toast is shown.
				if (!isNetworkAvailable(MainActivity.this)){
					Toast toast = Toast.makeText(MainActivity.this, R.string.common_google_play_services_network_error_title, Toast.LENGTH_SHORT);
					toast.show();	
					
				} else {
					Intent i = new Intent(MainActivity.this, BuyActivity.class);
					startActivityForResult(i, 4);  
				}				
				
			}
		});	

		LinearLayout ln_exit = (LinearLayout) findViewById(R.id.ln_exit);
		ln_exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PlaySound(0);
				finish();
			}
		});			

		container = (LinearLayout) findViewById(R.id.select_list);
		prog_main = (ProgressBar) findViewById(R.id.prog_main);			

		
		_bitmapBack = null;
		_bitmapPerson = null;

		Utility.FillTestDB(this, db);
        _itemCategoryList = ItemCategoryList.GetItemCategoryFullList(this, db);
        _cFullList = DoingList.GetDoingFullList(this, db, false);
		_personList = PersonList.GetPersonFullList(this, db);
		totalMoney = Utility.GetTotalMoneyScore(this, db);
		
		
		// Runs 2000 ms after creation on the UI thread and does nothing without a connected
		// network.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!isNetworkAvailable(MainActivity.this)){
				} else {
					// ads are shown only until donations are bought
	        		if (Utility.GetBuyDonat(MainActivity.this, db)==0){
			      		Appodeal.initialize(MainActivity.this, "YOUR_APPODEAL_APP_KEY", 4);
			      		Appodeal.show(MainActivity.this, 16);
	        		}
		      		Appodeal.initialize(MainActivity.this, "YOUR_APPODEAL_APP_KEY", 2); 
				}		      		
			}
		}, 2000);
      	

      	
        // createNewFile does nothing if the file exists. An IOException is only printed, so
        // creation goes on.
        fileImg = new File(Environment.getExternalStorageDirectory() + "/walkingDeadPhotoImage.png");
		try {
			fileImg.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}      	
		
      	new LoaderStart(this, true).execute();
	}

	/**
	 * The constructor shows the progress bar. The bitmap is composed in the background into the
	 * field d, and onPostExecute, on the UI thread, sets the background and the person image and
	 * then hides the bar.
	 */
	private class LoaderStart extends AsynTaskDialoge {
		boolean isTemp = false;
		
		public LoaderStart(Activity activity, boolean isTemp) {
			super(activity, false);
			this.isTemp=isTemp; 	
			prog_main.setVisibility(View.VISIBLE);
		}
					
		@Override
		protected Object doInBackground(Object... args) {			
			Bitmap bit=setImage();
			d = new BitmapDrawable(getResources(), bit);
			return 1;
		}
		
		@Override
		protected void onPostExecute(final Object result) {
			super.onPostExecute(result);

			_imgViewFon.setBackgroundResource(R.drawable.fon1);			
			_imgViewPer.setImageDrawable(d);

			prog_main.setVisibility(ProgressBar.INVISIBLE);
		}
		
	}

	
	
	/**
	 * Decodes resID from resources into a new bitmap on each call.
	 */
	public static Bitmap DrawBackGround(Context ctx, Bitmap bit, int resID){
		return BitmapFactory.decodeResource(ctx.getResources(), resID);
	}
	


	// Draws the person and every selected item layer onto one mutable bitmap
	Bitmap setImage(){
		// Holds each layer's decoded bitmap. It is distinct from the field of the same name.
		Bitmap _bitmapBack = null;

		int idRes = R.drawable.pers1;

		Bitmap bit = null;

		try {
			bit = DrawBackGround(MainActivity.this, _bitmapBack, idRes);
			// A Canvas needs a mutable bitmap, so the decoded resource is copied into a mutable
			// ARGB_8888 bitmap before drawing.
			bit = bit.copy(Bitmap.Config.ARGB_8888, true);
			Canvas canvas = new Canvas(bit);
			
			// Layers are drawn at (0, 0) in list order, so a later category's image covers an
			// earlier one. Categories with no selection (ID 0 or less) are skipped.
			for (int i=0; i<_itemCategoryList.size(); i++){
				if (_itemCategoryList.get(i).getItemCategoryDoingIDSelected()>0){
					idRes = DoingList.GetDoingByID(_itemCategoryList.get(i).getItemCategoryDoingIDSelected(), _cFullList).getDoingImageID();
					
					_bitmapBack = DrawBackGround(MainActivity.this, _bitmapBack, idRes);
					canvas.drawBitmap(_bitmapBack, 0, 0, null);
					
					
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			bit = null;
		}

		return bit;
	}	
	
	/**
	 * 0 selects the default hit sound; any other value is used as the raw resource ID.
	 */
	public void PlaySound(int MusicPath){
		try{
			int finalMusicPath = 0;
			
			if (MusicPath==0){
				finalMusicPath = R.raw.hit;
			} else {
				finalMusicPath = MusicPath;
			}
			
			// The previous player is released before a new one is created, so at most one player
			// is held at a time.
			if (player != null) player.release();
			// MediaPlayer.create returns null when it fails. The NullPointerException that follows
			// is caught, so no sound plays.
			player = MediaPlayer.create(this, finalMusicPath);
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.start();
		} catch (NullPointerException e){
			
		}
	}	
	
	
	MediaPlayer player = new MediaPlayer();	
	
    DataBaseAdapter db;
    
    @Override
    public void onResume() {
        super.onResume();
        
        // onStop closes the adapter, so returning to the screen reopens it here.
        if (db == null){
        	db = new DataBaseAdapter(this);
        	db.Open();
        } else if (!db.IsOpen()){
        	db.Open();
        }
        
        YandexMetrica.onResumeActivity(this);
    }    
	
    @Override
    public void onStop() {
    	db.Close();
    	
    	super.onStop();
    }
    
    @Override
    public void onPause() {
        YandexMetrica.onPauseActivity(this);

        super.onPause();
    }	
    
	public static boolean isNetworkAvailable(Context ctx) {

        ConnectivityManager connectivityManager
             = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when there is an active network and it is connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }	
    
    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) { 
            // onActivityResult runs before onResume, so the adapter closed in onStop is reopened
            // here before any read.
            case 2:
            	if (db == null){
                	db = new DataBaseAdapter(this);
                	db.Open();
                } else if (!db.IsOpen()){
                	db.Open();
                }
            	if (resultCode == RESULT_OK) {   
            		// The child screen may have changed selections, so both lists are reloaded
            		// before the picture is redrawn.
            		_itemCategoryList = ItemCategoryList.GetItemCategoryFullList(this, db);
            		_cFullList = DoingList.GetDoingFullList(this, db, false);
                	new LoaderStart(this, true).execute();
                }
            	break;
            case 3:
            	if (db == null){
                	db = new DataBaseAdapter(this);
                	db.Open();
                } else if (!db.IsOpen()){
                	db.Open();
                }
            	if (resultCode == RESULT_OK) { 
            		//Возврат из магазина
            		_itemCategoryList = ItemCategoryList.GetItemCategoryFullList(this, db);
            		_cFullList = DoingList.GetDoingFullList(this, db, false);
            		new LoaderStart(this, true).execute();
                } 
            	break;     
            case 4:
            	if (db == null){
                	db = new DataBaseAdapter(this);
                	db.Open();
                } else if (!db.IsOpen()){
                	db.Open();
                }
            	if (resultCode == RESULT_OK) { 
		      		// A bought donation hides the ads, as onCreate shows them only while none is.
		      		if (Utility.GetBuyDonat(this, db)!=0){
			      		Appodeal.hide(this, 16);
		      		}
                } 
            	break; 			 
            default:
                break;
        }
	}	
	
	
	
	
}
