/*
 * Dropdown adapter that shows shop names and puts a check mark beside the name equal to the
 * selected shop.
 */
package vn.lansaria.trustedpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import vn.lansaria.trustedpay.R;

public class ShopListAdapter extends ArrayAdapter<String> {

    private Context context;
    private List<String> shopList;
    private String selectedShop;

    public ShopListAdapter(Context context, List<String> shopList, String selectedShop) {
        // getView inflates its own row layout, so this resource only matters to ArrayAdapter
        // methods not overridden here, such as getDropDownView. ArrayAdapter's count and item
        // methods use this copy, which is separate from shopList.
        super(context, R.layout.bottom_sheet_list, new ArrayList<>(shopList)); // copy list
        this.context = context;
        this.shopList = new ArrayList<>(shopList); // copy list
        this.selectedShop = selectedShop;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dropmenu, parent, false);
        }

        TextView textShopName = convertView.findViewById(R.id.deviceSnTextView);
        ImageView imageCheck = convertView.findViewById(R.id.checkImageView);
        TextView textDeviceName = convertView.findViewById(R.id.deviceNameTextView);

        // The row layout's second text view is not used for shop names.
        textDeviceName.setVisibility(View.GONE);

        String shopName = shopList.get(position);
        textShopName.setText(shopName);

        // This is an exact, case-sensitive match, and a null selectedShop marks no row. With "A"
        // selected, rows "A" and "B" show the check only on the first. Both branches set
        // visibility because convertView may be reused.
        if (shopName.equals(selectedShop)) {
            imageCheck.setVisibility(View.VISIBLE);
        } else {
            imageCheck.setVisibility(View.GONE);
        }

        return convertView;
    }

}
