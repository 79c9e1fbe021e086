/*
 * Shows a grid of photo thumbnails drawn from app assets, listed by a string array, and lets the
 * user open one in a detail screen or, through a long-press context menu, set it as wallpaper or
 * share it. onCreate sizes the thumbnails from the display and builds the RecyclerView with
 * PhotoAdapter, whose view holders handle clicks and menus. The wallpaper item stores the photo
 * index in pendingItemId and, once write-external-storage permission is held, calls setWallpaper.
 * That method either streams the asset into WallpaperManager or copies it into the public pictures
 * folder, finds or inserts its MediaStore row and offers an attach-data chooser. The
 * wallpaperPending flag, set before a direct set, lets the receiver registered in onCreate show a
 * success toast on the next wallpaper-changed broadcast; onDestroy unregisters it.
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

public class Gallery116193 extends AndromoActivity {
    private final class WallpaperChangedReceiver extends BroadcastReceiver {
        public final void onReceive(Context context, Intent intent) {
            // The flag is set only on the direct WallpaperManager path of setWallpaper and is
            // cleared after one toast, so a later wallpaper change made elsewhere shows nothing.
            if (Gallery116193.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery116193.this.wallpaperPending = false;
            }
        }
    }

    /**
     * The item count and the thumbnail file names both come from one string array, and a row's
     * position in that array is the photo index passed on to the detail screen and to the context
     * menu items.
     */
    public final class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private ImageCache imageCache = null;
        /**
         * These initializers run before the constructor body and read resources from the enclosing
         * activity, not from the context argument.
         */
        int photoIndexArrayId = R.array.Gallery116193_photo_index_files;
        Resources resources = Gallery116193.this.getResources();
        String[] photoIndexNames = resources.getStringArray(photoIndexArrayId);
        private Context context;
        private final LayoutInflater inflater;

        public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            public PhotoViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                // The menu listener is attached only when at least one action is on, so with both
                // wallpaper and share off a long press opens no empty menu.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    // Each thumbnail is a square of thumbnailSize pixels; onCreate sets that size
                    // before it creates the adapter, so every holder sees the final value.
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
                // The position becomes the menu item id and the group id picks the action: group 1
                // for wallpaper and group 3 for share, matched by the switch in
                // onContextItemSelected.
                int adapterPosition = getAdapterPosition();
                contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    contextMenu.add(1, adapterPosition, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    contextMenu.add(3, adapterPosition, 0, R.string.photo_context_menu_share);
                }
            }

            public final void onClick(View view) {
                int adapterPosition = getAdapterPosition();
                try {
                    // The detail activity is looked up by name; if the class cannot be loaded, the
                    // empty catch below means the click has no effect.
                    Intent intent = new Intent(Gallery116193.this, Class.forName("com.lorlavo.muzicalwallpapers.Gallery116193_Content"));
                    // FLAG_ACTIVITY_CLEAR_TOP reuses an existing detail screen in the back stack
                    // instead of stacking another one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The detail screen receives the tapped position under the "index_position"
                    // extra.
                    intent.putExtra("index_position", adapterPosition);
                    ActivityLauncher.launch(Gallery116193.this, intent);
                } catch (ClassNotFoundException e) {
                }
            }
        }

        public PhotoAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.imageCache = ImageCache.getInstance(context);
        }

        public final int getItemCount() {
            return this.photoIndexNames.length;
        }

        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new PhotoViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.index_grid_entry, viewGroup, false));
        }

        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            PhotoViewHolder photoViewHolder = (PhotoViewHolder) viewHolder;
            if (photoViewHolder != null && photoViewHolder.thumbnail != null) {
                // The path is relative to the app's assets and serves both as the cache key and as
                // the view's tag.
                String imagePath = "Gallery116193/gallery_711241_605259_116193/" + this.photoIndexNames[position];
                ThumbnailLoadTask thumbnailLoadTask = new ThumbnailLoadTask(photoViewHolder.thumbnail, imagePath);
                // The tag is set before the cache lookup and cleared only when a drawable comes
                // back at once, so a view that still carries a tag is waiting for the load task's
                // image.
                photoViewHolder.thumbnail.setTag(imagePath);
                BitmapDrawable drawable = this.imageCache.loadDrawable(imagePath, thumbnailLoadTask);
                if (drawable != null) {
                    photoViewHolder.thumbnail.setImageDrawable(drawable);
                    photoViewHolder.thumbnail.setTag(null);
                }
            }
        }
    }

    /**
     * A static field, so every instance of this screen shares one checker.
     */
    private static ParentReachabilityChecker reachabilityChecker = new ParentReachabilityChecker();
    PhotoAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Holds 2 while a wallpaper request is in progress; the rationale dialog's listener reads it
     * as the permission request code.
     */
    int permissionRequestCode;
    /**
     * Keeps the chosen photo index across the asynchronous permission request so
     * onRequestPermissionsResult can finish the job.
     */
    private int pendingItemId;
    int savedLayout = -1;
    private int selectedIndex = -1;
    /**
     * Evaluated once per instance, when the activity object is constructed.
     */
    private boolean wallpaperEnabled = (!DeviceCapabilities.isWallpaperRestricted());
    private boolean shareEnabled = true;
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperChangedReceiver();
    /**
     * Both start at zero and get real values in onCreate from the display size.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * 1 selects the grid layout in onCreate; 0 or any other value gives a single-column list.
     */
    private int layoutType = 1;

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    // Copies the photo asset to a unique file in the public pictures folder and returns its file URI.
    private Uri preparePhotoUri(int index, boolean forWallpaper) {
        File file = null;
        String assetPath = getAssetPath(index);
        if (assetPath != "") {
            Uri assetUri = Uri.parse(assetPath);
            if (assetUri != null) {
                String lastPathSegment = assetUri.getLastPathSegment();
                String extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                // For a wallpaper the base name becomes "wallpaper" while the asset's extension is
                // kept, so an asset named a.png is exported as wallpaper.png.
                if (forWallpaper) {
                    if (lastPathSegment != null && !"".equals(lastPathSegment)) {
                        extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                        lastPathSegment = "wallpaper";
                    } else {
                        lastPathSegment = "wallpaper";
                        extension = ".jpg";
                    }
                } else if (lastPathSegment == null || "".equals(lastPathSegment)) {
                    lastPathSegment = "image";
                    extension = ".jpg";
                }
                File directory;
                // API 8 and later has a dedicated public pictures directory; older versions build
                // the same folder path by hand under external storage.
                if (Build.VERSION.SDK_INT >= 8) {
                    directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "MUSICAL WALLPAPERS");
                } else {
                    directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "MUSICAL WALLPAPERS");
                }
                if (!directory.exists()) {
                    directory.mkdirs();
                }
                String filePath = directory.getAbsolutePath();
                if (filePath != null) {
                    filePath = uniqueFileUri(filePath, lastPathSegment, extension);
                }
                Uri fileUri;
                if (filePath != null) {
                    fileUri = Uri.parse(filePath);
                    if (fileUri != null) {
                        file = new File(fileUri.getPath());
                    }
                } else {
                    fileUri = null;
                }
                if (file != null) {
                    try {
                        copyAsset(getResources().getAssets().openFd(assetPath), file);
                        // Asks the media scanner to index the new file so that setWallpaper's
                        // MediaStore query by path can find it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
                        return fileUri;
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failed copy still returns the URI, with its partial file removed. The
                        // caller then sees no existing file and inserts nothing.
                        file.delete();
                        return fileUri;
                    }
                }
                return fileUri;
            }
        }
        return null;
    }

   private String getAssetPath(int index) {
      String[] photoFilesArray = getResources().getStringArray(R.array.Gallery116193_photo_files);
      // An empty entry in the array yields "" to mean no asset; with a "/" separator, an entry
      // "a.jpg" yields "Gallery116193/gallery_711241_605259_116193/a.jpg".
      return !"".equals(photoFilesArray[index]) ? "Gallery116193" + File.separator + "gallery_711241_605259_116193" + File.separator + photoFilesArray[index] : "";
   }

    private static String uniqueFileUri(String dirPath, String filePrefix, String filePostfix) {
        String name = filePrefix + filePostfix;
        File file = new File(dirPath, name);
        int i = 0;
        while (file.exists()) {
            i++;
            name = filePrefix + i + filePostfix;
            file = new File(dirPath, name);
        }
        return "file://" + dirPath + File.separator + name;
    }

    /**
     * Copies in 8192-byte chunks until read returns -1, closes both streams in the finally block
     * and rethrows any IOException so that preparePhotoUri can delete the partial file.
     */
    private static void copyAsset(AssetFileDescriptor assetFileDescriptor, File file) throws IOException {
        BufferedInputStream inputStream = null;
        BufferedOutputStream outputStream = null;
        try {
            byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            while (true) {
                int len = inputStream.read(buffer);
                if (len == -1) {
                    break;
                }
                outputStream.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
                throw e2;
            }
        }
    }

    /**
     * Does nothing when wallpaper is disabled. Otherwise it uses one of two routes: a direct set
     * from the asset stream, or an exported file that the user hands to a "set as" activity.
     */
    private void setWallpaper(int index) {
        Uri uri = null;
        if (this.wallpaperEnabled) {
            String assetPath;
            // Below API 9, and unless WallpaperHelper forces the chooser, the wallpaper is set
            // straight from the asset stream without exporting a file.
            if (Build.VERSION.SDK_INT < 9 && !WallpaperHelper.isSetAsChooserForced()) {
                assetPath = getAssetPath(index);
                if (assetPath != "") {
                    try {
                        // The flag must be raised before setStream, because the wallpaper-changed
                        // broadcast that follows is what shows the success toast; a failure lowers
                        // it again and shows an error toast instead.
                        this.wallpaperPending = true;
                        InputStream in = getResources().getAssets().open(assetPath);
                        try {
                            WallpaperManager.getInstance(this).setStream(in);
                        } finally {
                            in.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        this.wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else if (this.wallpaperEnabled) {
                assetPath = getAssetPath(index);
                if (assetPath != "") {
                    // wallpaperEnabled is always true on this branch, so the export takes the
                    // "wallpaper" file name.
                    Uri exportedUri = preparePhotoUri(index, this.wallpaperEnabled);
                    File file = new File(exportedUri.getPath());
                    String absolutePath = file.getAbsolutePath();
                    // Looks up the exported file's MediaStore row by its _data path, so that an
                    // image already indexed by the scanner is reused rather than added twice.
                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{absolutePath}, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(cursor.getInt(cursor.getColumnIndex("_id"))));
                    } else if (file.exists()) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("_data", absolutePath);
                        uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (uri != null) {
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(uri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        Intent createChooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        // FLAG_ACTIVITY_NEW_TASK starts the chooser in its own task.
                        createChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivityTitleForAnalytics();
                        try {
                            startActivity(createChooser);
                        } catch (ActivityNotFoundException e) {
                            if (WallpaperHelper.shouldShowWallpaperDialog()) {
                                WallpaperHelper.showWallpaperDialog(this);
                            } else {
                                try {
                                    if (assetPath != "") {
                                        try {
                                            this.wallpaperPending = true;
                                            InputStream in = getResources().getAssets().open(assetPath);
                                            try {
                                                WallpaperManager.getInstance(this).setStream(in);
                                            } finally {
                                                in.close();
                                            }
                                            getActivityTitleForAnalytics();
                                        } catch (IOException e2) {
                                            this.wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException e3) {
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    protected boolean isParentReachable() {
        // The check is done by the shared static checker, with this activity and the fixed key
        // "material" as arguments.
        return reachabilityChecker.isReachable(this, "material");
    }

    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery116193_activity_title);
    }

    protected boolean isDetailActivity() {
        return false;
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
      // Registered here and unregistered in onDestroy, so the receiver lives as long as the
      // activity does.
      this.registerReceiver(this.wallpaperChangedReceiver, filter);

      if(this.savedLayout == -1) {
         // Read from preferences only while the field still holds its initial -1.
         this.savedLayout = LayoutPreferences.getLayout(this);
      }

      this.setToolbarTitle(R.string.Gallery116193_activity_title);
      this.recyclerView = (RecyclerView)this.findViewById(R.id.recycler);
      if(this.recyclerView != null) {
         Display display = ((WindowManager)this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
         // Each thumbnail starts at one third of the smaller screen side: on a 1920x1080 display
         // that gives min(640, 360) = 360.
         this.thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);

         this.columnCount = display.getWidth() / this.thumbnailSize;
         // Integer division rounds down, so this rounds the count up: 1920 / 360 is 5, but 5.33
         // exceeds 5, so six columns are used.
         if(this.columnCount < (double)display.getWidth() / this.thumbnailSize) {
            ++this.columnCount;
         }

         // The size is then recomputed so the columns fill the width: 1920 / 6 gives 320-pixel
         // thumbnails.
         this.thumbnailSize = display.getWidth() / this.columnCount;
         this.recyclerView.setHasFixedSize(true);
         // layoutType is 1 unless changed elsewhere, so a grid with columnCount columns is the
         // usual result.
         switch(this.layoutType) {
         case 0:
            this.layoutManager = new LinearLayoutManager(this);
            break;
         case 1:
            this.layoutManager = new GridLayoutManager(this, this.columnCount);
            break;
         default:
            this.layoutManager = new LinearLayoutManager(this);
         }

         this.recyclerView.setLayoutManager(this.layoutManager);
         this.adapter = new PhotoAdapter(this);
         if(this.layoutType == 1) {
            // Grid spacing is added only for the grid layout, because the list layout has no
            // columns to separate.
            this.recyclerView.addItemDecoration(new GridSpacingDecoration(this));
         }

         this.recyclerView.setAdapter(this.adapter);
      }

      // Called whether or not the RecyclerView was found.
      AdLoader.loadAd(this, (LinearLayout)this.findViewById(R.id.contentAdLayout));
   }

   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      switch(requestCode) {
      // Code 2 matches the request made for the wallpaper action in onContextItemSelected.
      case 2:
         // A denial or an empty result, such as a cancelled request, leaves the wallpaper unset.
         if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // A denial or an empty result, such as a cancelled request, leaves the wallpaper
            // unset.
            this.setWallpaper(this.pendingItemId);
         }
         break;
      default:
         super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      }

   }

   protected void onStart() {
      super.onStart();
   }

   protected void onResume() {
      super.onResume();
   }

   protected void onPause() {
      super.onPause();
   }

   protected void onStop() {
      super.onStop();
   }

    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(this.wallpaperChangedReceiver);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

   public boolean onCreateOptionsMenu(Menu menu) {
      return super.onCreateOptionsMenu(menu);
   }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }

    public boolean onContextItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // The item id is the adapter position stored in onCreateContextMenu; -1, the value for a
        // holder with no position, is handed to the superclass.
        if (itemId != -1) {
            Intent createChooser;
            switch (menuItem.getGroupId()) {
                case 1:
                    if (this.wallpaperEnabled) {
                        // Permission flow: if it is already granted, the wallpaper is set at once.
                        // Without it and without a rationale, the system request is made and its
                        // result comes back through onRequestPermissionsResult. If a rationale
                        // should be shown, a dialog explains the need first and its OK button
                        // makes the request.
                        this.permissionRequestCode = 2;
                        this.pendingItemId = itemId;
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                                break;
                            }
                            String msg = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener permissionDialogListener = new DialogInterface.OnClickListener() {
                                public final void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        // Any button but the positive one dismisses the dialog
                                        // without requesting the permission.
                                        case DialogInterface.BUTTON_POSITIVE:
                                            // Any button but the positive one dismisses the dialog
                                            // without requesting the permission.
                                            ActivityCompat.requestPermissions(Gallery116193.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Gallery116193.this.permissionRequestCode);
                                            break;
                                        default:
                                            return;
                                    }
                                }
                            };
                            new AlertDialog.Builder(this).setMessage(msg).setPositiveButton(android.R.string.ok, permissionDialogListener).setNegativeButton(android.R.string.cancel, permissionDialogListener).create().show();
                            break;
                        }
                        setWallpaper(this.pendingItemId);
                    }
                    break;
                case 2:
                    // Group 2 is taken as handled, with no action, and returns true.
                    break;
                case 3:
                    if (this.shareEnabled) {
                        if (this.shareEnabled) {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("image/jpeg");
                            String assetPath = getAssetPath(itemId);
                            if (assetPath != "") {
                                // The photo is shared through this app's own content provider,
                                // whose URI path is the asset path, and the stream type is set to
                                // image/jpeg.
                                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.lorlavo.muzicalwallpapers.provider.FileAssetProvider/" + assetPath));
                                createChooser = Intent.createChooser(intent, getString(R.string.share_using));
                            } else {
                                createChooser = null;
                            }
                        } else {
                            createChooser = null;
                        }
                        if (createChooser != null) {
                            startActivity(createChooser);
                            break;
                        }
                    }
                    break;
                default:
                    return super.onContextItemSelected(menuItem);
            }
            // Returning true marks the menu item as consumed so the superclass does not handle it
            // again.
            return true;
        }
        return super.onContextItemSelected(menuItem);
    }
}
