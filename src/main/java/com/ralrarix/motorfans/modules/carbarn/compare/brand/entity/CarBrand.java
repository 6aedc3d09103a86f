/*
 * Brand record with letter, id, logo and name that can be stored through LitePal's DataSupport and
 * put into an Intent as a Serializable. The static wrap2PinYinOrderBeans turns a brand list into
 * brand-type rows whose section token is one upper-case letter or "#", ready for the brand list
 * adapter.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.brand.entity;

import android.text.TextUtils;

import com.ralrarix.motorfans.common.base.vo.PinYinOrderBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public final class CarBrand extends DataSupport implements Serializable {

    private String aleph;
    private int brandId;
    private String brandLogo;
    private String brandName;

    public CarBrand() {
    }

    public String getAleph() {
        return aleph;
    }

    public void setAleph(String aleph) {
        this.aleph = aleph;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    /**
     * Wrap the list of {@link CarBrand} into a list of {@link PinYinOrderBean}
     */
    public static List<PinYinOrderBean<CarBrand>> wrap2PinYinOrderBeans(List<CarBrand> carBrands) {
        // A null list gives null, an empty list gives an empty list, and null elements are
        // skipped.
        if (carBrands == null) return null;
        List<PinYinOrderBean<CarBrand>> pinYinOrderBeanCarBrands = new ArrayList<>();
        for (CarBrand carBrand : carBrands) {
            if (carBrand != null) {
                PinYinOrderBean<CarBrand> item = new PinYinOrderBean<>(carBrand);
                // Type 0 is the brand-row view type that BrandsListAdapter draws with logo and
                // name.
                item.setType(0);

                String aleph = carBrand.getAleph();
                // Only the first character of the upper-cased aleph is kept, so "bmw" becomes "B".
                if (!TextUtils.isEmpty(aleph)) {
                    aleph = String.valueOf(aleph.toUpperCase().charAt(0));
                }

                // A token is used only if it is a single A–Z letter; anything else falls into the
                // "#" section. For example, "7xyz" gives "7", which fails the match and becomes
                // "#", and an empty or null aleph also gives "#".
                if (!TextUtils.isEmpty(aleph) && aleph.matches("[A-Z]")) {
                    item.setSectionToken(aleph);
                } else {
                    item.setSectionToken("#");
                }

                pinYinOrderBeanCarBrands.add(item);
            }
        }
        return pinYinOrderBeanCarBrands;
    }

}
