/*
 * Shows the server's wallpaper list in a grid and lets the user pick a gallery image instead; both
 * lead to PreviewBgActivity. onCreateView wires the grid and the pick button, then loadPage
 * fetches page 1 and moves the StateView between progress, error, empty and normal. The fetched
 * items live in bgInfos. The adapter draws them, and onItemClick hands the list on with the tapped
 * position.
 */
package me.imid.purekeyguard.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import me.imid.purekeyguard.R;
import me.imid.purekeyguard.io.bean.KeyguardBgInfo;
import me.imid.purekeyguard.io.bean.KeyguardBgInfoResponse;
import me.imid.purekeyguard.io.net.RequestManager;
import me.imid.purekeyguard.ui.activity.PreviewBgActivity;
import me.imid.purekeyguard.ui.widget.StateView;
import me.imid.purekeyguard.util.NetworkUtils;

/**
 * The main screen: the grid of online wallpapers and the gallery pick.
 */
public class MainFragment extends Fragment implements AdapterView.OnItemClickListener {

  /**
   * Lets onActivityResult tell the gallery pick apart from any other result delivered to this
   * fragment.
   */
  private static final int REQUEST_PICK_IMAGE = 1;

  private StateView stateView;
  private TextView errorView;
  /**
   * The adapter draws this list and onItemClick passes it on. It is cleared and refilled in place,
   * so the adapter always reads this same list.
   */
  private final ArrayList<KeyguardBgInfo> bgInfos = new ArrayList<>();
  private final PhotoAdapter adapter = new PhotoAdapter();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_main, container, false);
    stateView = (StateView) view.findViewById(R.id.stateView);
    errorView = (TextView) view.findViewById(R.id.errorView);
    GridView photoGrid = (GridView) view.findViewById(R.id.photoGrid);
    photoGrid.setAdapter(adapter);
    photoGrid.setOnItemClickListener(this);
    view.findViewById(R.id.btn_pick_from_gallery).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startActivityForResult(new Intent(Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_IMAGE);
      }
    });
    // Starts the first load only once every view it updates has been found.
    loadPage();
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    RequestManager.cancelAll(this);
  }

  private void loadPage() {
    // Without a network no request is made, and the error view shows right away.
    if (!NetworkUtils.isNetworkAvailable()) {
      showError(R.string.load_no_network);
      return;
    }
    stateView.setState(R.id.progressView);
    // The fragment goes in as the last argument, which is the same object that onDestroyView
    // passes to RequestManager.cancelAll.
    RequestManager.fetchKeyguardInfos(1, new Response.Listener<KeyguardBgInfoResponse>() {
      @Override
      public void onResponse(KeyguardBgInfoResponse response) {
        // Each response replaces the whole list. A null response or a null list leaves it empty,
        // and the empty view then shows.
        bgInfos.clear();
        if (response != null && response.getList() != null) {
          bgInfos.addAll(response.getList());
        }
        adapter.notifyDataSetChanged();
        stateView.setState(bgInfos.isEmpty() ? R.id.emptyView : R.id.normalView);
      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        showError(R.string.load_error);
      }
    }, this);
  }

  private void showError(int message) {
    errorView.setText(message);
    stateView.setState(R.id.errorView);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The whole list goes along with the position, so the preview can start at the tapped
    // wallpaper and still reach the others.
    PreviewBgActivity.startWithInfos(getActivity(), bgInfos, position);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only a successful gallery pick that carries a URI goes on; a cancelled pick or one without
    // data is ignored.
    if (requestCode != REQUEST_PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null
        || data.getData() == null) {
      return;
    }
    Uri uri = data.getData();
    String path = uri.getPath();
    // A media store entry gives its file path; a file URI is the path itself.
    Cursor cursor = getActivity().getContentResolver().query(uri,
        new String[] {MediaStore.Images.Media.DATA}, null, null, null);
    if (cursor != null) {
      // The projection has one column, so index 0 is the file path. With no cursor or no row, the
      // URI's own path is kept.
      if (cursor.moveToFirst()) {
        path = cursor.getString(0);
      }
      cursor.close();
    }
    PreviewBgActivity.startWithPath(getActivity(), path);
  }

  private class PhotoAdapter extends BaseAdapter {
    @Override
    public int getCount() {
      return bgInfos.size();
    }

    @Override
    public KeyguardBgInfo getItem(int position) {
      return bgInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
      // Items have no ids of their own, so the position serves as one.
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // A recycled cell is reused as it is, and only a missing one is inflated. Either way it gets
      // the image and the title of the item at this position.
      if (convertView == null) {
        convertView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.photogrid_item, parent, false);
      }
      KeyguardBgInfo info = getItem(position);
      Picasso.with(parent.getContext()).load(info.getUrl())
          .into((ImageView) convertView.findViewById(R.id.image));
      ((TextView) convertView.findViewById(R.id.title)).setText(info.getTitle());
      return convertView;
    }
  }
}
