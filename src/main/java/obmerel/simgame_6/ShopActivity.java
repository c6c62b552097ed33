/*
 * Runs the in-game shop, where money from the database is spent on items that move three category
 * progress bars. onCreate opens a DataBaseAdapter, loads the item, event, music and level lists,
 * and builds three parts: a horizontal strip of item categories, a vertical list of purchasable
 * items for the selected category, and the three bars. Touching an item opens a confirm dialog.
 * Confirming starts LoaderBuy, which writes the money, the buy count and the category values on a
 * background thread. It sets _IsProcessing so that touches are ignored until onPostExecute
 * rebuilds the list and bars. _NeedUpdateParent makes the exit button return RESULT_OK once
 * anything has been bought.
 */
package obmerel.simgame_6;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.BannerView;

import java.util.ArrayList;

public class ShopActivity extends Activity implements  ScrollViewListener
{
    TextView text_money;
	ViewGroup container;
	ViewGroup containerHor;
	LinearLayout _btnLn;
	/**
	 * Set on ACTION_DOWN and checked on ACTION_UP, so that a release only acts when the press
	 * started on a row while no purchase was running.
	 */
	boolean _click=false;
	/**
	 * Static, so the dialog and LoaderBuy read and write it as ShopActivity.totalMoney; onCreate
	 * reloads it from the database.
	 */
	public static int totalMoney = 0;
	ProgressBar progressBar1;
	ProgressBar progressBar2;
	ProgressBar progressBar3;

	DoingList _cFullList = new DoingList();
	ItemCategoryList _itemCategoryList = new ItemCategoryList();
	EventList _eventList = new EventList();
	MusicList _musicList = new MusicList();
	LevelList _levelList = new LevelList();
	CategoryList _categoryList = new CategoryList();
	RelativeLayout main_relative;
	Bitmap _bitmapBack = null;
	Bitmap _bitmapPerson=null;
	/**
	 * Holds the signed money delta of the pending purchase, which is the item's getDoingMoney(), a
	 * negative number for a cost. LoaderBuy adds it to totalMoney and then resets it to 0.
	 */
	int scoreMoney = 0;
	Typeface fontCustom;
	ImageView _imgViewFon;
    DataBaseAdapter db;
    ProgressBar clickedProgressView;
    /**
     * Squared physical screen height in inches, computed in onCreate; MakeToast scales its text
     * size from it.
     */
    double screenHeightInchesSquared;
	/**
	 * Static, so it is shared by every instance of the activity; onCreate resets it because a
	 * previous instance may have left it set.
	 */
	private static boolean _IsProcessing=false;

	int cat1ID=0;
	int cat1Value=0;
	int cat2ID=0;
	int cat2Value=0;
	int cat3ID=0;
	int cat3Value=0;
	/**
	 * Kept in a field so the dialog's positive-button callback, which runs after AskBuyItem
	 * returns, can reach the chosen item.
	 */
	DoingInfo doingClickForBuy;
	/**
	 * Saved scroll offsets, one slot per item category ID 1 to 4 at index ID-1; onCreate seeds
	 * four zeros so that set() and get() never go past the end.
	 */
	ArrayList<Integer> _listScrollPosition = new ArrayList<>();
	int selectedItemCategoryID=0;

	float mWidthPixels;
	float mHeightPixels;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		// Must run before the division below, because it fills mHeightPixels; a 1920 px height at
		// 480 dpi gives 4 inches, so the value is 16.
		setRealDeviceSizeInPixels();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenHeightInchesSquared = Math.pow(mHeightPixels / dm.ydpi, 2);
        setContentView(R.layout.activity_shop);
        db = new DataBaseAdapter(this);
        db.Open();

        if (MainActivity.isNetworkAvailable(this))
		{
            if (Utility.GetBuyDonat(this, db) == 0) {
                BannerView view = (BannerView) findViewById(R.id.appodealBannerView);
                Appodeal.setBannerViewId(R.id.appodealBannerView);
                Appodeal.show(this, 64);
            }

        }
		container = (LinearLayout)findViewById(R.id.select_list);
		containerHor = (LinearLayout)findViewById(R.id.select_list_hor);
		_btnLn =(LinearLayout)findViewById(R.id.buttonln);
		main_relative = (RelativeLayout)findViewById(R.id.mainrelative);
		_imgViewFon=(ImageView)findViewById(R.id.img_fon);
		_imgViewFon.getBackground().setAlpha(150);
		text_money = (TextView)findViewById(R.id.text_money);	
		progressBar1 = (ProgressBar)findViewById(R.id.progressBar1);
		progressBar2 = (ProgressBar)findViewById(R.id.progressBar2);
		progressBar3 = (ProgressBar)findViewById(R.id.progressBar3);
		for(int i=0;i<4;i++)
		{
			// One zero for each of the four category slots used by onScrollChanged and
			// FillDoingList.
			_listScrollPosition.add(0);
		}
		fontCustom = Typeface.createFromAsset(getAssets(),"fonts/walking.ttf");
		text_money.setTypeface(fontCustom);
        _bitmapBack=null;
        _bitmapPerson=null;
		_IsProcessing=false;
        scrV = (ScrollViewExt) findViewById(R.id.dialog_scroll);
        // The listener is onScrollChanged below, which records where each category's list was
        // scrolled to.
        scrV.setScrollViewListener(this);


        Utility.FillTestDB(this, db);

		_cFullList =DoingList.GetDoingFullList(this, db, false);
		
		_itemCategoryList =ItemCategoryList.GetItemCategoryFullList(this, db);
		
		_eventList =EventList.GetEventFullList(this, db);

		_musicList =MusicList.GetMusicFullList(this, db);
		
		_levelList =LevelList.GetLevelFullList(this, db);
		LinearLayout ln_exit=(LinearLayout)findViewById(R.id.ln_exit);
		ln_exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Exit is blocked while a purchase is being written, so the RESULT_OK flag cannot
				// be missed.
				if(!_IsProcessing)
				{
					PlaySound(0);
					// Only after a purchase does the caller get RESULT_OK; otherwise the result is
					// left unset.
					if(_NeedUpdateParent)
					{
						Intent intent = getIntent();
						setResult(RESULT_OK, intent);
					}
					finish();
				}
			}
		});

		totalMoney = Utility.GetTotalMoneyScore(this, db);
		scoreMoney = 0;
		text_money.setText(String.valueOf(totalMoney));

		FillSliders();
		FillItemCategoryList();
		// Opens category 1 first, which matches the highlight FillItemCategoryList puts on the
		// first strip entry.
		FillDoingList(1);
    }


	/**
	 * Rebuilds the category strip, inflating one item_category_view per category and wiring each
	 * through FillCategoryPosition. The strip is queried from the database again instead of using
	 * _itemCategoryList.
	 */
	private void FillItemCategoryList()
	{
		containerHor.removeAllViews();

        ItemCategoryList _cList =ItemCategoryList.GetItemCategoryFullList(this, db);
		if (_cList.size()>0)
		{
			for(ItemCategoryInfo obj : _cList)
			{
				LayoutInflater inflater = (LayoutInflater) getApplicationContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			    if (null != inflater)
			    {
					inflater.inflate(R.layout.item_category_view, containerHor);	
					// inflate with a root appends the new layout to containerHor, so the last
					// child is the row just created.
					LinearLayout lnMain=(LinearLayout)containerHor.getChildAt(containerHor.getChildCount() - 1);	
					FillCategoryPosition(obj, lnMain);
			    }
			}
		}
		((ImageView)((LinearLayout)containerHor.getChildAt(0)).getChildAt(0)).setColorFilter(getResources().getColor(R.color.selected_item));
	}

	/**
	 * Stores the category object as the row's tag, so the touch listener can tell which category
	 * was pressed.
	 */
	private void FillCategoryPosition(ItemCategoryInfo obj, LinearLayout lnMain)
	{   
		lnMain.setTag(obj);
		ImageView img =(ImageView) lnMain.getChildAt(0);
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),obj.getItemCategoryImage());
		Drawable d = new BitmapDrawable(getResources(),bitmap);
		img.setImageDrawable(d);
		
        lnMain.setOnTouchListener(OnClickInfoCategory());
	}
	
	
	/**
	 * Touch handler for a category row. DOWN tints the icon. UP loads that category's items and
	 * moves the highlight to this row alone. CANCEL removes the tint unless this row is the
	 * current selection, so dragging off the selected category keeps it marked.
	 */
	View.OnTouchListener  OnClickInfoCategory()
	{
		return new View.OnTouchListener() {
			@SuppressWarnings("deprecation")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				 int action=event.getAction();
				    switch (action){
				    case MotionEvent.ACTION_DOWN:
				    	if (!_IsProcessing)
						{
							_click=true;
							((ImageView)((LinearLayout)v).getChildAt(0)).setColorFilter(getResources().getColor(R.color.selected_item));
						}
				    	break;
				     case MotionEvent.ACTION_UP:	
				    	if (_click && !_IsProcessing)
						{
							ItemCategoryInfo objClick=(ItemCategoryInfo) v.getTag();
							FillDoingList(objClick.getItemCategoryID());
							selectedItemCategoryID = objClick.getItemCategoryID();
							ClearColorCategory();
							((ImageView)((LinearLayout)v).getChildAt(0)).setColorFilter(getResources().getColor(R.color.selected_item));
						}
				    	break;
				    case MotionEvent.ACTION_CANCEL:
						if (!_IsProcessing)
						{
                            LinearLayout inC=((LinearLayout)v);
							ItemCategoryInfo objCancel =(ItemCategoryInfo) inC.getTag();
							if (objCancel.getItemCategoryID() != selectedItemCategoryID || selectedItemCategoryID==0)
							{
								((ImageView)inC.getChildAt(0)).setColorFilter(0);
							}
                            _click=false;
						}
				    	break;

				    }
				return true;
			}
		};
	}

	/**
	 * Removes the tint from every category icon; UP calls it before tinting the chosen one again.
	 */
	private void ClearColorCategory()
	{
		for (int i=0;i<containerHor.getChildCount();i++)
		{
			((ImageView) ((LinearLayout)containerHor.getChildAt(i)).getChildAt(0)).setColorFilter(0);
		}
	}
	
	/**
	 * Reloads the categories and pushes the values of IDs 1 to 3 into the three bars. It reopens
	 * the database first, because onPostExecute may call it after LoaderBuy closed its own
	 * connection.
	 */
	private void FillSliders()
	{		
		if (!db.IsOpen()) db.Open();
		_categoryList =CategoryList.GetCategoryFullList(this, db);
        text_money.setText(String.valueOf(totalMoney));
		for(CategoryInfo cat : _categoryList)
		{
			if (cat.getCategoryID()<4)
			{
				// SetProgressBar returns true on every path, so the loop visits all categories
				// with ID below 4.
				if (!SetProgressBar(cat, db))
				{
					db.Close();
				    break;
				}
			}
		}
	}

	/**
	 * Maps category 1 to bar 1 and 2 to bar 2; any other ID gets bar 3. ProgressBar clamps
	 * progress to 0..max, and the clamped value is written back. For example, a stored 130 shows
	 * as 100 and is saved as 100. A stored -5 shows as 0 and becomes 0 only in memory, because
	 * that branch does not save.
	 */
	private boolean SetProgressBar(CategoryInfo cat, DataBaseAdapter db)
	{
		ProgressBar progressBar;
		if (cat.getCategoryID()==1)
		{
			progressBar=progressBar1;
		}else if (cat.getCategoryID()==2)
		{
			progressBar=progressBar2;
		}else
		{
			progressBar=progressBar3;
		}
			
		progressBar.setMax(100);

		progressBar.setProgress(cat.getCategoryValue());
		
		boolean canNext=true;
		if (progressBar.getProgress() >= progressBar.getMax())
		{
			cat.setCategoryValue(progressBar.getMax());
			CategoryList.UpdateCategory(this,cat, db);
		}
		else if (progressBar.getProgress() <= 0)
		{
			cat.setCategoryValue(0);
		}

		return canNext;		
	}

	/**
	 * Rebuilds the item list for one category from the cached _cFullList, then restores that
	 * category's saved scroll offset.
	 */
	private void FillDoingList(int ItemCategoryID)
	{
		selectedItemCategoryID=ItemCategoryID;
		container.removeAllViews();
		DoingList _cList=DoingList.GetDoingListByItemCategoryID(ItemCategoryID, _cFullList);
		if (_cList.size()>0)
		{
			for(DoingInfo obj : _cList)
			{
				// Single-purchase items disappear once bought at least once; repeatable items stay
				// listed.
				if ( obj.getDoingBuyCount()>0 && obj.getDoingBuyIsSingle()>0) continue;
				
				LayoutInflater inflater = (LayoutInflater) getApplicationContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			    if (null != inflater)
			    {
					inflater.inflate(R.layout.doing_view, container);	
					RelativeLayout lnMain=(RelativeLayout)container.getChildAt(container.getChildCount() - 1);	
					FillDoingPosition(obj, lnMain);
			    }
			}
			try
			{
				// setScrollY is absent on old API levels, which throw NoSuchMethodError; the catch
				// leaves the list at the top there. The index assumes a category ID from 1 to 4.
				scrV.setScrollY(_listScrollPosition.get(selectedItemCategoryID-1));
			}
			catch(NoSuchMethodError ex)
			{

			}
		}
	}


	/**
	 * Decodes a resource downsampled by a power of two. The first decode reads only the bounds.
	 * The scale then doubles while halving it again would still meet both targets. Example:
	 * 2400x1600 with targets 300x300 stops at scale 4, giving 600x400, because the next halving
	 * leaves a height of 200. It returns null if decoding throws an Exception.
	 */
	public static Bitmap decodeFile(Resources res, int _imgID , int WIDTH, int HIGHT)
	{
		Bitmap bitmap = null;
		try {

			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(res,_imgID,o);

			int REQUIRED_WIDTH=WIDTH;
			int REQUIRED_HIGHT=HIGHT;
			int scale=1;
			while(o.outWidth/scale/2>=REQUIRED_WIDTH && o.outHeight/scale/2>=REQUIRED_HIGHT)
				scale*=2;
			
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize=scale;
			bitmap=BitmapFactory.decodeResource(res,_imgID,o2);

		} catch (Exception e) {
		}
		return bitmap;
	}
	
	MediaPlayer player = new MediaPlayer();
	 
	/**
	 * Passing 0 plays the default hit sound; any other value is used as a raw resource ID.
	 */
	public void PlaySound(int MusicPath) {
		int path=MusicPath;
		if (MusicPath==0) path=R.raw.hit;
		try {
			if(player!=null && player.isPlaying()){
			player.stop();
		    }
			// A released player cannot be reused, so a new one is created for every sound.
			if (player!=null) player.release();
			
			// MediaPlayer.create returns null when it fails, so the next call then throws the
			// NullPointerException caught below.
			player = MediaPlayer.create(this, path);
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			
		player.start();
		} catch (NullPointerException e) {
	}
	}


	/**
	 * Reopens the connection that onStop closed when the activity becomes visible again.
	 */
	public void onResume(){
		super.onResume();
		if (db == null)
		{
			db = new DataBaseAdapter(this);
			db.Open();
		}
		else if (!db.IsOpen()) db.Open();
    }
	
	@Override   
	public void onStop(){
		 db.Close();
		 super.onStop();
	}
	
	/**
	 * Fills one item row with its image, name and price, and attaches the purchase touch handler.
	 * Child 0 is the image, child 1 the progress bar and child 2 the name.
	 */
	private void FillDoingPosition(DoingInfo obj, RelativeLayout lnMain)
	{ 
		lnMain.setTag(obj);
		ImageView img =(ImageView) lnMain.getChildAt(0);
		
		int idImg;
		// item categories 1 and 3 use the image variant whose name ends in "i"
		if (obj.getDoingItemCategoryID()==1||obj.getDoingItemCategoryID()==3)
		{
			String sName = getResources().getResourceEntryName(obj.getDoingImageID())+"i";
			 idImg=getResources().getIdentifier(sName,"drawable", getPackageName());
		}
		else
		{
			String sName = getResources().getResourceEntryName(obj.getDoingImageID());
			 idImg=getResources().getIdentifier(sName,"drawable", getPackageName());
		}
		
		
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),idImg);
		Drawable d = new BitmapDrawable(getResources(),bitmap);
		img.setImageDrawable(d);
		String dd;
		TextView txtName =(TextView) lnMain.getChildAt(2);
		dd=getString(obj.getDoingName());
		if (obj.getDoingCategoryID()<4)
		{
			 // Money is stored negative for a cost, so it is negated for display. %,d uses the
			 // locale's grouping separator, so the replace only changes locales that group with
			 // commas: -1500 becomes "1,500" and then "1 500".
			 String s = String.format("%,d",-obj.getDoingMoney());
           s = s.replace(',', ' ');
			 dd+=": (+" + s + "$)";
			 txtName.setText(dd);
		}
		else
		{
     		 String s = String.format("%,d",-obj.getDoingMoney());
            s = s.replace(',', ' ');
     		 dd+=": " + s;
			 txtName.setText(dd);
		}
		
		txtName.setTypeface(fontCustom);
		lnMain.setOnTouchListener(OnClickPostion());
	}
	
	
	
	/**
	 * Touch handler for an item row. DOWN is ignored while the message overlay is showing;
	 * otherwise it highlights the row. UP clears the highlight and opens the buy dialog. A break
	 * inside an if leaves the whole switch.
	 */
	View.OnTouchListener  OnClickPostion()
	{
		return new View.OnTouchListener() {
			@SuppressWarnings("deprecation")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				 int action=event.getAction();
				    switch (action){
				    case MotionEvent.ACTION_DOWN:
				    	if (!_IsProcessing)
						{
							_click=true;

							if (IsHaveToast())
							{
								_click=false;
								break;
							}
							_click=true;
							v.setBackgroundResource(R.color.yellow_alpha);
						}
						break;
				     case MotionEvent.ACTION_UP:	
				    	if (_click && !_IsProcessing)
						{
							v.setBackgroundResource(0);

							if (v.getTag() != null)
							{
								DoingInfo objClick;
								objClick=(DoingInfo) v.getTag();
								// Guards again against buying a single item twice, in case the
								// list has not yet been rebuilt.
								if (objClick.getDoingBuyCount()>0 && objClick.getDoingBuyIsSingle()!=0) break;
								AskBuyItem(objClick,(ProgressBar)((RelativeLayout)v).getChildAt(1));
							}
						}
				    	break;
				    case MotionEvent.ACTION_CANCEL:
						{
							 v.setBackgroundResource(0);
							 _click=false;
						}
				    	break;

				    }
				return true;
			}
		};
	}
	
	/**
	 * Builds the message overlay inside main_relative; it stays on screen because the inflated
	 * layout is attached there, and touching it removes it through RemoveToast. The screen height
	 * is read once and cached in heightScreen.
	 */
	private void MakeToast(String message)
	{
		if (heightScreen == 0)
		{
			Display display = getWindowManager().getDefaultDisplay();
			Point sizeD = new Point();
			try {
				display.getSize(sizeD);
				heightScreen = sizeD.y;
			} catch (java.lang.NoSuchMethodError ignore) { // Older device
				heightScreen = display.getHeight();
			}
		}
        Bitmap b = null;
		try
        {
            b = BitmapFactory.decodeResource(getResources(), R.drawable.toast);
        }
        catch (OutOfMemoryError outOfMemoryError)
        {
            // If the full-size background runs out of memory, it retries with targets 300, 200,
            // 150, 120, 100 and then 85. decodeFile only catches Exception, so an OutOfMemoryError
            // reaches the inner catch and the next size is tried.
            for (int i=2;i<8;i++)
            {
                try {

                    int sizeTest=600/i;
                    b = decodeFile(getResources(), R.drawable.toast, sizeTest, sizeTest);
                    break;

                }
                catch (OutOfMemoryError em)
                {

                }
            }
        }
        Drawable d = new BitmapDrawable(getResources(),b);

		LayoutInflater inflater = getLayoutInflater();
		inflater.inflate(R.layout.toast_view,
				(ViewGroup) findViewById(R.id.mainrelative));
		
		// The overlay layout was just appended to main_relative, so it is the last child; the
		// "toast" tag is how IsHaveToast and RemoveToast find it.
		LinearLayout layToast = (LinearLayout)main_relative.getChildAt(main_relative.getChildCount() - 1);
        layToast.setTag("toast");
		TextView txtToast=(TextView)layToast.findViewById(R.id.toastTxt);
		
		txtToast.setText(message);

        // Longer messages get a smaller scale and a lower clamp range. For a 5-inch height
        // (squared 25), a short message gives 25*1.8=45, which is clamped to 30.
        if (message.length()<35)
        {
            int sF=(int)(screenHeightInchesSquared*1.8);
            if (sF<22) sF=22;
            if (sF>30) sF=30;
            txtToast.setTextSize(sF);
        }
        else if (message.length()<60)
        {
            int sF=(int)(screenHeightInchesSquared*1.6);
            if (sF<20) sF=20;
            if (sF>26) sF=26;
            txtToast.setTextSize(sF);
        }
        else
        {
            int sF=(int)(screenHeightInchesSquared*1.2);
            if (sF<16) sF=16;
            if (sF>22) sF=22;
            txtToast.setTextSize(sF);
        }

        // The text box takes a third of the screen height but never less than 350 px.
        int sizeMsgHeight=heightScreen/3;
        if (sizeMsgHeight<350) sizeMsgHeight=350;
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,  sizeMsgHeight);
        txtToast.setLayoutParams(params1);

        txtToast.setBackgroundDrawable(d);
		
		Toast toast = new Toast(this);
		toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);

        layToast.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                    {
                        RemoveToast();
                    }
                    break;
                }
                return true;
            }
        });

        toast.setView(layToast);
	}

    /**
     * Removes every view tagged as the overlay. Decrementing i after a removal re-checks the child
     * that slid into that index. The == test works because both places use the same string
     * literal, which Java interns.
     */
    private boolean RemoveToast()
    {
        boolean _isHave=false;
        View vDrag=null;
        for (int i=0;i<main_relative.getChildCount();i++)
        {
            vDrag=main_relative.getChildAt(i);
            if (vDrag instanceof LinearLayout)
            {
                if (vDrag.getTag() != null && vDrag.getTag().toString()=="toast")
                {
                    main_relative.removeViewAt(i);
                    i--;
                    _isHave = true;
                }
            }
        }
        return _isHave;
    }

    /**
     * Same test as RemoveToast, but it stops at the first match without removing anything.
     */
    private boolean IsHaveToast()
    {
        boolean _isHave = false;
        View vDrag=null;
        for (int i=0;i<main_relative.getChildCount();i++)
        {
            vDrag=main_relative.getChildAt(i);
            if (vDrag instanceof LinearLayout)
            {
                if (vDrag.getTag() != null && vDrag.getTag().toString()=="toast")
                {
                    return true;
                }
            }
        }
        return _isHave;
    }

	int heightScreen=0;
	/**
	 * Stores the full display size, including system bars, in mWidthPixels and mHeightPixels. On
	 * API 14–16 it calls the hidden raw-size methods by reflection; from API 17 it calls
	 * getRealSize. If reflection fails, the DisplayMetrics values remain.
	 */
	private void setRealDeviceSizeInPixels() {
		// Get device display
		WindowManager windowManager =getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);

		mWidthPixels = displayMetrics.widthPixels;
		mHeightPixels = displayMetrics.heightPixels;
 
        // includes window decorations (statusbar bar/menu bar)
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 ) {
		    try {
		    	mWidthPixels = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
		    	mHeightPixels = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
		    } catch (Exception ignored) {
		    }
		}
 
		// includes window decorations (statusbar bar/menu bar)
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
		    try {
		    	Point realSize = new Point();
		    	Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
		    	mWidthPixels = realSize.x;
		    	mHeightPixels = realSize.y;
		    } catch (Exception ignored) {
		    }
		} 
	}
    ScrollViewExt scrV;

	@Override
	public void onScrollChanged(ScrollViewExt scrollView, int x, int y, int oldx, int oldy)
	{
		// Positions are not recorded while a purchase runs, so the scroll changes caused when
		// onPostExecute rebuilds the list do not overwrite the saved offset.
		if (!_IsProcessing && selectedItemCategoryID > 0 && selectedItemCategoryID<5) _listScrollPosition.set(selectedItemCategoryID-1,scrollView.getScrollY());
	}

	/**
	 * Adds a purchase's delta to one category and saves it, clamping the bottom at 0: 10 plus -15
	 * becomes 0. The top is clamped to 100 later, when FillSliders runs SetProgressBar.
	 */
	private void CountCategoryValue(DataBaseAdapter db, int catID, int catValue)
	{

        CategoryInfo _cat= CategoryList.GetCategoryByID(catID, _categoryList);
        _cat.setCategoryValue(_cat.getCategoryValue() + catValue);

        if (_cat.getCategoryValue()<0) _cat.setCategoryValue(0);
        CategoryList.UpdateCategory(this, _cat, db);

	}

	/**
	 * Set once a purchase completes; the exit button then returns RESULT_OK.
	 */
	boolean _NeedUpdateParent=false;

    /**
     * Shows the confirm dialog with the current money in the title and the item's "i" image
     * variant and price. The money check happens only when OK is pressed.
     */
    void AskBuyItem(DoingInfo doingClick, ProgressBar prog)
	{
        doingClickForBuy=doingClick;
        clickedProgressView=prog;
		AlertDialog.Builder bldTour = new AlertDialog.Builder(this);

        String s = String.format("%,d",ShopActivity.totalMoney);
        s = s.replace(',', ' ');
        String strTitle = getString(R.string.wantbuy) + " " + s + "$";
		bldTour.setTitle(strTitle);

        String sName = getResources().getResourceEntryName(doingClickForBuy.getDoingImageID())+"i";
        RelativeLayout view = (RelativeLayout) getLayoutInflater().inflate(R.layout.dialog_image_view, null);
        ImageView img=(ImageView)view.findViewById(R.id.dialog_image);
        img.setImageResource(getResources().getIdentifier(sName, "drawable", getPackageName()));

        TextView txt=(TextView)view.findViewById(R.id.dialog_text);

        s = String.format("%,d",-doingClick.getDoingMoney());
        s = s.replace(',', ' ');
        String str = getString(R.string.price) + "\n" + s;
        txt.setText(str);

		bldTour.setView(view);

		bldTour.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
                // The price is the negated money value. The message shows the full price, not the
                // shortfall.
                if (-doingClickForBuy.getDoingMoney() > ShopActivity.totalMoney)
                {
                    String ss = getString(R.string.need_money);
                    ss = ss + (-doingClickForBuy.getDoingMoney());
					MakeToast(ss);
                }
				else
                {
                    PlaySound(R.raw.magaz);
                    // The signed, negative value is stored, so adding it in LoaderBuy subtracts
                    // the price.
                    scoreMoney = doingClickForBuy.getDoingMoney();
                    new LoaderBuy(ShopActivity.this, doingClickForBuy, clickedProgressView).execute();
                }
            }
        });
		bldTour.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

			}
		});


		AlertDialog dialog = bldTour.create();


		dialog.show();
	}

    private class LoaderBuy extends AsynTaskDialoge
    {
        DoingInfo objClick=null;

        /**
         * Setting _IsProcessing here, on the UI thread before execute(), blocks all row, category,
         * scroll and exit handling until onPostExecute clears it.
         */
        public LoaderBuy(Activity activity, DoingInfo _objClick, ProgressBar prog)
        {
            super(activity, false);
			_IsProcessing=true;
            objClick=_objClick;
            clickedProgressView.setVisibility(View.VISIBLE);
            clickedProgressView=prog;

        }

        @Override
        protected Object doInBackground(Object... params)
        {
            // The purchase writes through a connection of its own, which onStop does not close.
            DataBaseAdapter db = new DataBaseAdapter(ShopActivity.this).Open();

            cat1ID=1;
            cat1Value=objClick.getDoingCategory1();
            cat2ID=2;
            cat2Value=objClick.getDoingCategory2();
            cat3ID=3;
            cat3Value=objClick.getDoingCategory3();

            // With 5000 in total and an item at -1500, the new total is 3500. It is written before
            // the buy count and the category values.
            totalMoney += scoreMoney;
            Utility.UpdateMoneyTotal(ShopActivity.this, totalMoney, db);
            scoreMoney = 0;
            // Incrementing the count on the row's tag object is what lets the following
            // FillDoingList hide a single-purchase item.
            objClick.setDoingBuyCount(objClick.getDoingBuyCount()+1);
            DoingList.UpdateDoing(ShopActivity.this, objClick, db);

            CountCategoryValue(db, cat1ID, cat1Value);
            CountCategoryValue(db, cat2ID, cat2Value);
            CountCategoryValue(db, cat3ID, cat3Value);

            db.Close();
            return 1;
        }

        /**
         * Runs back on the UI thread. It rebuilds the list and bars from the new values before
         * clearing _IsProcessing, which keeps onScrollChanged from saving offsets during the
         * rebuild.
         */
        protected void onPostExecute(Object result)
        {
            super.onPostExecute(result);
            FillDoingList(selectedItemCategoryID);
            FillSliders();
            clickedProgressView.setVisibility(View.INVISIBLE);
			_IsProcessing = false;
			_NeedUpdateParent = true;
        }

    }

}
