/*
 * Shows a gallery of bundled asset images as a grid of square thumbnails, opens a detail screen on
 * tap, and on long press offers to set the image as wallpaper or share it. The wallpaper path runs
 * from the context menu through a storage permission check to applyWallpaper. applyWallpaper
 * copies the asset into the public Pictures folder, finds or creates its media store entry and
 * offers a "Set as" chooser. On older platforms, or when no app handles the chooser, it streams
 * the asset straight into WallpaperManager instead. The wallpaperPending flag links a direct set
 * to the WALLPAPER_CHANGED receiver, which shows the success toast. The receiver is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.lorlavo.muzicalwallpapers;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery116192 extends AndromoActivity {
	
	/**
	 * Asset folder prefix for every image; an array entry "a.jpg" becomes
	 * "Gallery116192/gallery_711241_605259_116192/a.jpg".
	 */
	private static final String GALLERY_ASSETS_DIR = "Gallery116192"+'/'+"gallery_711241_605259_116192"+'/';
	/**
	 * Static, so one checker serves every instance; only isParentReachable uses it.
	 */
	private static ParentReachabilityChecker parentChecker = new ParentReachabilityChecker();
	
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	PhotoAdapter adapter;
	/**
	 * -1 means the stored layout preference has not been read yet; onCreate fills it once.
	 */
	int savedLayout=-1;
	private int selectedIndex = -1;
	/**
	 * Evaluated once when the activity object is built; it gates both the wallpaper menu item and
	 * every branch of applyWallpaper.
	 */
	private boolean wallpaperSupported = !(DeviceCapabilities.isWallpaperRestricted());
	private boolean shareEnabled = true;
	/**
	 * True only between a direct WallpaperManager.setStream call and the next WALLPAPER_CHANGED
	 * broadcast, so wallpaper changes made elsewhere show no toast.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperChangedReceiver();
	/**
	 * Both sizes are computed in onCreate, and ThumbnailHolder reads thumbnailSize, so holders
	 * must only be created after onCreate has run.
	 */
	private int thumbnailSize = 0;
	private int columnCount = 0;
	// 0 = linear list, 1 = grid
	private int layoutStyle=1;

	/**
	 * The same code is passed to requestPermissions and matched in onRequestPermissionsResult.
	 */
	private static final int REQUEST_SET_WALLPAPER = 2;
	/**
	 * Carries the adapter position of the long-pressed item across the asynchronous permission
	 * request.
	 */
	private int pendingItemId;
	/**
	 * Read by the rationale dialog's OK listener when it issues the permission request.
	 */
	int pendingPermissionRequestCode;
	
	private Uri exportImageUri(int itemId, boolean isWallpaper) {
		
		String sourceAssetPath = this.getAssetPath(itemId);
		
		// This compares references, not contents. It matches the "" literal that getAssetPath
		// returns for an empty array entry.
		if (sourceAssetPath != "") {
		
			Uri sourceImageUri = Uri.parse(sourceAssetPath);
			
			if (sourceImageUri != null) {
				
				String sourceImageName = sourceImageUri.getLastPathSegment();
				// The extension keeps its dot: "sunset.png" yields ".png".
				String sourceImageExtension = sourceImageName.substring(sourceImageName.lastIndexOf("."));
				if (isWallpaper) {
					if ((sourceImageName != null) && (!"".equals(sourceImageName))) {
						sourceImageExtension = sourceImageName.substring(sourceImageName.lastIndexOf("."));
						sourceImageName = "wallpaper";
					} else {
						sourceImageName = "wallpaper";
						sourceImageExtension = ".jpg";
					}
				} else {
					if ((sourceImageName == null) || ("".equals(sourceImageName))) {	
						sourceImageName = "image";
						sourceImageExtension = ".jpg";
					}
				}
				
				File outputDirectory;
				// getExternalStoragePublicDirectory exists from API 8; below that the same
				// Pictures path is built by hand from the storage root.
				if (Build.VERSION.SDK_INT >= 8) {
					outputDirectory = new File (Environment.getExternalStoragePublicDirectory
				    		  (Environment.DIRECTORY_PICTURES), File.separator + "MUSICAL WALLPAPERS");
				} else {
					outputDirectory = new File (Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "MUSICAL WALLPAPERS");
				}
				if (!outputDirectory.exists()) {
					// mkdirs also creates any missing parent folders; its boolean result is not
					// checked.
					outputDirectory.mkdirs();
				}
				
				// look for an unoccupied name for the new copy of the image
					String destinationPath = outputDirectory.getAbsolutePath();
					String destinationUri = null;
					if (destinationPath != null) {
						destinationUri = findUniqueFileUri(destinationPath, sourceImageName, sourceImageExtension);
					}
					Uri uri = null;
					File file = null;
					if (destinationUri != null) {
						uri = Uri.parse(destinationUri);
						if (uri != null) {
							file = new File(uri.getPath());
						}
					}
				
				if (file != null) {
					AssetManager assetManager = this.getResources().getAssets();
				
					try {
							
						// openFd only works for assets stored uncompressed in the package; for
						// others it throws, and the catch below removes the file.
						AssetFileDescriptor assetFd = assetManager.openFd(sourceAssetPath);
						copyAssetToFile(assetFd, file);
				
						// make the new file discoverable to other apps and media scanners
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
					
					} catch (IOException e) {
						e.printStackTrace();
						// Removes the partly written copy so no broken image stays in the public
						// folder.
						file.delete();
					}
				}
				return uri;
			}
		}
		return null;
	}
	 
	/**
	 * Looks up the item's file name in the photo_files array by position and prefixes the asset
	 * folder. An empty entry returns the "" literal set just below, which is what the callers'
	 * reference comparisons against "" rely on. A position outside the array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private String getAssetPath(int itemId) {
		
		Resources resources = this.getResources();
		String assetPath = "";
		String fullAssetPath = "";
		String[] photoNames = resources.getStringArray(R.array.Gallery116192_photo_files);
		assetPath = photoNames[itemId];
		if (!"".equals(assetPath)) {
			fullAssetPath = GALLERY_ASSETS_DIR + photoNames[itemId]; 
		}
		return fullAssetPath;
	}
	
	private static String findUniqueFileUri(String directoryUri, String fileName, String fileExtension) {
		
		    String uniqueFileName = null;
			String newFileName = fileName;
			String newFileNameExtension = fileExtension;
	    	String newFullFileName = newFileName + newFileNameExtension;
	    	int seq = 0;
	    	File newFile = new File(directoryUri, newFullFileName);
	    	while (newFile.exists()) {
	    		++seq;
	    		newFullFileName = newFileName + seq + newFileNameExtension;
	    		newFile = new File(directoryUri, newFullFileName);
	    	}
	    	uniqueFileName = "file://" + directoryUri + File.separator + newFullFileName;
		
		return uniqueFileName;
	}
	
    /**
     * Copies the asset in 8 KB chunks until read returns -1 at end of stream. It closes the input
     * and then the output in finally and logs and rethrows any IOException, so exportImageUri's
     * catch can delete the file.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFd, File file) throws IOException {
    	
    	InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buffer = new byte[8192];
            in = new BufferedInputStream(assetFd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(file));
            
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
        	 try {
        		 if(in != null) {
        			 in.close();
        		 }
        		 if (out != null) {
        			 // Closing the buffered output stream also flushes its last buffered bytes
        			 // into the file.
        			 out.close();
        		 }
        	 } catch (IOException e) {
        		 e.printStackTrace();
        		 throw e;
        	 }
        }
    }
    
	/**
	 * Registered for ACTION_WALLPAPER_CHANGED; it toasts only when this activity set the wallpaper
	 * directly, then clears the flag so a later change does not toast again.
	 */
	private class WallpaperChangedReceiver extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
        }
        
    }

	/**
	 * On API 9 and above, or when the chooser is forced, the image is exported and handed to a
	 * "Set as" chooser through a media store content Uri. Otherwise the asset stream is written
	 * directly with WallpaperManager. Nothing happens when wallpapers are unsupported or the array
	 * entry is empty.
	 */
	private void applyWallpaper(int itemId) {
		
		if (wallpaperSupported) {
			if ((Build.VERSION.SDK_INT >= 9) || (WallpaperHelper.isSetAsChooserForced())) {
				// export the image to storage and offer it through the "Set as" chooser
				if (wallpaperSupported) {
					String assetPath = this.getAssetPath(itemId);
					if (assetPath != "") {
						// wallpaperSupported is true inside this branch, so the exported copy gets
						// the "wallpaper" base name.
						Uri sourceUri = this.exportImageUri(itemId, wallpaperSupported);
						File sourceFile = new File (sourceUri.getPath());
						
						Uri imageUri = null;
					    Cursor cursor = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					    		            new String[]{MediaStore.MediaColumns._ID},
							                MediaStore.Images.Media.DATA + "=? ",
							                new String[]{sourceFile.getAbsolutePath()}, null);
					    if (cursor != null && cursor.moveToFirst()) {
					        int id = cursor.getInt
					                (cursor.getColumnIndex(MediaStore.MediaColumns._ID));
					        imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
					    
					    } else if (sourceFile.exists()) {
					        ContentValues values = new ContentValues();
					        values.put(MediaStore.Images.Media.DATA, sourceFile.getAbsolutePath());
	
					        imageUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					    }
					    if (cursor != null) {
					        cursor.close();
					    }
					
					    if (imageUri != null) {
					    	
					        // ACTION_ATTACH_DATA is the platform's "Set as" action; the type is
					        // also put in a "mimeType" extra for receivers that read it from
					        // there.
					        Intent setWallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
					        setWallpaperIntent.setDataAndType(imageUri, "image/*");
					        setWallpaperIntent.putExtra("mimeType", "image/*");
					        Intent chooserIntent = Intent.createChooser(setWallpaperIntent, this.getString(R.string.set_as_chooser_title));
					        
					        this.getActivityTitleForAnalytics();						
							
					        // Needed when the chooser is started outside an existing task.
					        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					        try {
					        	this.startActivity(chooserIntent);
					        } catch (ActivityNotFoundException e) {
					        	// When no app answers the chooser, either a helper dialog is shown
					        	// or the wallpaper is written directly from the asset, as in the
					        	// older-platform branch.
					        	if (WallpaperHelper.shouldShowWallpaperDialog()) {
					        		WallpaperHelper.showWallpaperDialog(this);
					        	} else {
					        		// no app can handle "Set as": set the wallpaper directly from the asset
					        		try {
					        			if (assetPath != "") {
					        				try {
					        					// Set before setStream so the WALLPAPER_CHANGED
					        					// broadcast that follows finds it true; the catch
					        					// resets it when writing fails.
					        					wallpaperPending = true;
					        					InputStream ims = this.getResources().getAssets().open(assetPath);
					        					WallpaperManager wm = WallpaperManager.getInstance(this);
					        					try {
					        						wm.setStream(ims);
					        					} finally {
					        						ims.close();
					        					}
					        					this.getActivityTitleForAnalytics();
					        				} catch (IOException e1) {
					        					wallpaperPending = false;
					        					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					        				}
					        			}
					        		} catch (NullPointerException e1) {}
					        	}
					        }
					    }
					}
				}
			} else if (wallpaperSupported) {
			// Older-platform path: the asset is streamed straight into WallpaperManager without
			// exporting a copy.
			String assetPath = this.getAssetPath(itemId);
			if (assetPath != "") {
				try {
					wallpaperPending = true;
					InputStream ims = this.getResources().getAssets().open(assetPath);
					WallpaperManager wm = WallpaperManager.getInstance(this);
					try {
						wm.setStream(ims);
					} finally {
						ims.close();
					}
	
					this.getActivityTitleForAnalytics();						
				} catch (IOException e) {
					wallpaperPending = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}
			}
		}			
		}
	}
	
	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery116192_activity_title);
	}
	
	@Override
	protected String getActivityTypeForAnalytics() {
		
		return "Photo Index";
	}
	
	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}
	
	@Override
	public String[] getParentClassNamesArray() {
		// Class names of this screen's possible parent activities, taken from a resource array.
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	@Override
	protected boolean isDetailActivity() {
		return false;
	}
	
	@Override
	protected boolean isParentReachable() {
		// Asks the shared checker whether a parent is reachable, using the "material" key.
		return parentChecker.isReachable(this, "material");
	}
	
	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	/**
	 * The group id chooses the action (1 sets the wallpaper, 3 shares, 2 only consumes the event)
	 * and the item id is the adapter position set in onCreateContextMenu. An id of -1, which is
	 * RecyclerView.NO_POSITION, goes to the superclass.
	 */
	@Override
    public boolean onContextItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == -1) {
        	return super.onContextItemSelected(item);
        }

        switch (item.getGroupId()) {
            case 1:
            	if (wallpaperSupported) {
	                	/*
	                	 * for API 23+, need to explicitly request WRITE_EXTERNAL_STORAGE permission.
	                	 */
	                	pendingPermissionRequestCode = REQUEST_SET_WALLPAPER;
	                	pendingItemId = itemId;
	                	
	                	// If permission is already granted the wallpaper is applied at once.
	                	// Otherwise the request finishes later in onRequestPermissionsResult,
	                	// which reads pendingItemId.
	                	if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
	                			              != PackageManager.PERMISSION_GRANTED) {

	                	    // Should we show an explanation?
	                		if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
	                	        
	                			// Show an explanation to the user *asynchronously* -- don't block
	                	        // this thread waiting for the user's response! After the user
	                	        // sees the explanation, try again to request the permission.

	                			String msg = getString(R.string.file_save_permission_request);
		                		 // One listener serves both buttons; only OK requests the
		                		 // permission, so Cancel drops the wallpaper action.
		                		 DialogInterface.OnClickListener okClickListener = new DialogInterface.OnClickListener() {

		                		    @Override
		        	                public final void onClick(DialogInterface dialog, int which) {
		        	                    switch(which) {
		        	                        case DialogInterface.BUTTON_POSITIVE: {
		        	                        	ActivityCompat.requestPermissions(Gallery116192.this,
				        	                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
				        	                                pendingPermissionRequestCode);
		        	                        break;
		        	                        }

		        	                        default: {
		        	                        break;
		        	                        }
		        	                    }
		        	                }

		        	            };

		        	            new AlertDialog.Builder(Gallery116192.this).setMessage(msg).setPositiveButton(android.R.string.ok, okClickListener).setNegativeButton(android.R.string.cancel, okClickListener).create().show();
		        	            
	                	    } else {

	                	        // No explanation needed, we can request the permission.

	                	    	 ActivityCompat.requestPermissions(Gallery116192.this,
	                	                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
	                	                                REQUEST_SET_WALLPAPER);

	                	        // REQUEST_SET_WALLPAPER is an app-defined int constant. The method is complete when the user
	                	        // responds to the permission dialog.
	                	    }
	                	} else {
	                		this.applyWallpaper(pendingItemId);
	                	}
            }
            // Consumes the selection even when the action waits on permission or wallpapers are
            // unsupported.
            return true;

            case 2:
            	return true;
            
            case 3:
            	if (shareEnabled) {
	            	Intent shareIntent = null;
	            	if (shareEnabled == true) {
	        	    	shareIntent = new Intent(Intent.ACTION_SEND);
	        	    	shareIntent.setType("image/jpeg");
	        	    	String shareableFileUri = this.getAssetPath(itemId);
	
	    	    	    if (shareableFileUri != "") {
	    	    	    
	    	    	    	shareIntent.putExtra(Intent.EXTRA_STREAM,
	       	    	           		Uri.parse("content://com.lorlavo.muzicalwallpapers.provider.FileAssetProvider/" + shareableFileUri));
	    	    	    
	    	    	    	shareIntent = Intent.createChooser(shareIntent,
	    	    	    			getString(R.string.share_using));
	    	    	    } else {
	    	    	    	// An empty array entry leaves nothing to share, so no chooser is
	    	    	    	// started.
	    	    	    	shareIntent = null;
	    	    	    }
	            	}
	            	if (shareIntent != null) {
	            		startActivity(shareIntent);
	            	}
            	}
            	return true;
        }
        
        return super.onContextItemSelected(item);
    }
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Registered before the view setup so a direct wallpaper set from this screen always finds
        // a receiver; onDestroy unregisters it.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperChangedReceiver, intentFilter);
        
		if (savedLayout==-1) {
	    	savedLayout = LayoutPreferences.getLayout(this);
		}
		
		setToolbarTitle(R.string.Gallery116192_activity_title);
       
		recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
        	
            WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
        	
        	// Starts from a third of the shorter side, rounds the column count up, then splits the
        	// width evenly. At 1080x1920 this gives 360, 3 columns and 360 px. At 1000x1920 it
        	// gives 333, then 1000/333 = 3 < 3.003 so 4 columns, then 250 px.
        	thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            
            columnCount = display.getWidth() / thumbnailSize;
            if (columnCount < ((double)display.getWidth() / thumbnailSize)) {
                columnCount++;
            }
            thumbnailSize = display.getWidth() / columnCount;

            recyclerView.setHasFixedSize(true);

            // layoutStyle is initialised to 1 and not changed in this class, so the grid branch is
            // taken.
            switch (layoutStyle) {
                case 0:
                    // use a linear layout manager
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    // use a grid layout manager
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    // use a linear layout manager
                    layoutManager = new LinearLayoutManager(this);
            }
            recyclerView.setLayoutManager(layoutManager);


            adapter = new PhotoAdapter(this);

            // Spacing decoration is added only for the grid layout.
            if (layoutStyle==1) {
                recyclerView.addItemDecoration(new GridSpacingDecoration(this));
            }

            recyclerView.setAdapter(adapter);
        }
        
        // initialize any ad view this activity may have
		final LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
		// Passes the ad container, found by id, to the ad loader.
		AdLoader.loadAd(this, adLayout);
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the receiver would leak past the
        // activity's life.
        this.unregisterReceiver(wallpaperChangedReceiver);
    }
	
	@Override
	public boolean onOptionsItemSelected (MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onPause() {
		super.onPause(); 
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
	    switch (requestCode) {
	        case REQUEST_SET_WALLPAPER: {
	            // If request is cancelled, the result arrays are empty.
	            if (grantResults.length > 0
	                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

	                // permission was granted, save the image now
	                this.applyWallpaper(pendingItemId);
	            }
	            return;
	        }

	        default:
	            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	    }
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void setContentView() {
		
		setContentView(R.layout.photo_index_main);
	}
	
	/**
     * The Adapter for the photo grid for this activity.
     */
    public final class PhotoAdapter extends RecyclerView.Adapter {
        /**
         * Served from ImageCache.getInstance, so thumbnails may be shared beyond this adapter.
         */
        private ImageCache imageCache = null;
        private Context context;
        private final LayoutInflater inflater;
        int photoIndexArrayId = R.array.Gallery116192_photo_index_files;
        Resources resources = Gallery116192.this.getResources();
        /**
         * Read once when the adapter is built; its length is the item count. This thumbnail array
         * and the full-image photo_files array are indexed by the same position.
         */
        String[] photoIndexNames = resources.getStringArray(photoIndexArrayId);

        public PhotoAdapter(Context c) {

            this.context = c;
            this.inflater = LayoutInflater.from(context);
            this.imageCache = ImageCache.getInstance(c);
        }

        @Override
        public int getItemCount() {
            return photoIndexNames.length;
        }

	    @Override
	    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
	        final View v = LayoutInflater.from(parent.getContext())
	                                     .inflate(R.layout.index_grid_entry, parent, false);

	        return new ThumbnailHolder(v);
	    }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        	
	        	ThumbnailHolder thumbnailHolder = (ThumbnailHolder)holder;
        	
        	    if ((thumbnailHolder != null) && (thumbnailHolder.thumbnail != null)) {
        	        // The view is tagged with the image it waits for. A cached drawable is shown
        	        // at once and the tag cleared; when the cache returns null the tag stays set,
        	        // marking the view as still waiting.
        	        String imageName = GALLERY_ASSETS_DIR + photoIndexNames[position];
        	    
	                ImageView thumbnail = thumbnailHolder.thumbnail;
	                ThumbnailLoadTask task = new ThumbnailLoadTask(thumbnail, imageName);
	                // Tag the view with the image it is waiting for
	                thumbnail.setTag(imageName);
        	
	                BitmapDrawable cachedThumbnail = imageCache.loadDrawable(imageName, task);
	                if (cachedThumbnail != null) {
	                    thumbnail.setImageDrawable(cachedThumbnail);
	                    // Set the tag to null to indicate that no task is pending
	                    thumbnail.setTag(null);
	                }
        	    }
        }
        
    	/**
    	 * The context menu listener is attached only when at least one action is enabled. Each
    	 * thumbnail is sized to the square thumbnailSize computed in onCreate.
    	 */
    	public final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;

            public ThumbnailHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                if ((wallpaperSupported) || (shareEnabled)) {
                	itemView.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
                    this.thumbnail.setLayoutParams(layoutParams);
                }
            }

	        @Override
	        final public void onClick(View view) {
	        	
                // Opens the detail activity, loaded by class name, with the tapped position as
                // "index_position"; CLEAR_TOP reuses an existing instance in the back stack. If
                // the class cannot be loaded the tap does nothing.
                int index = getAdapterPosition();

            	try {
	        		Class<?> cls = Class.forName("com.lorlavo.muzicalwallpapers.Gallery116192_Content");
		    		Intent detailIntent = new Intent(Gallery116192.this, cls);
		    		detailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					detailIntent.putExtra("index_position", index);
		    		
					ActivityLauncher.launch(Gallery116192.this, detailIntent);
					
	            } catch (ClassNotFoundException e) {}
	        }
 
	        @Override
	        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
	        	
	        	// The adapter position becomes the menu item id, and groups 1 and 3 are the values
	        	// that onContextItemSelected switches on.
	        	int menuItemId = getAdapterPosition();
	    	    menu.setHeaderTitle(R.string.photo_context_menu_title);
	    	    
	    	    if (wallpaperSupported) {
	    	        menu.add(1, menuItemId, 0, R.string.photo_context_menu_wallpaper);
	    	    }
	    	    
	    	    if (shareEnabled) {
	    	        menu.add(3, menuItemId, 0, R.string.photo_context_menu_share);
	    	    }
	         }
    	}
    }
}
