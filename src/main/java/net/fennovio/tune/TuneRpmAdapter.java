/*
 * Lists tunes as cards labelled with their selected RPM and boost level, and loads a tapped tune
 * into the per-RPM tables of RpmTuneState. The click handler finds each row of
 * RpmTuneState.rpmValues whose text equals the tune's selectedRpm. It writes the tune's air-fuel
 * ratio, volumetric efficiency and base SFC into that row, and fills the row's boost value through
 * convertBoost. It then starts the BackPowerMap service. Deleting works as in TuneInfoAdapter:
 * delete reveals a confirm button that removes the row from TuneDatabase and the item from the
 * shared list.
 */
package net.fennovio.tune;

import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import net.fennovio.backgserv.BackPowerMap;
import net.fennovio.rideplanfree.AppState;
import net.fennovio.rideplanfree.R;
import net.fennovio.tunerpm.RpmTuneState;

public class TuneRpmAdapter extends RecyclerView.Adapter<TuneRpmAdapter.TuneRpmViewHolder> {
    /**
     * Held by reference, not copied, so confirmed deletes remove items from the caller's list too.
     */
    List<TuneListItem> nnis;

    public TuneRpmAdapter(List<TuneListItem> inputIs){
        nnis = inputIs;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
    @Override
    public TuneRpmAdapter.TuneRpmViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Uses the same item_work layout as TuneInfoAdapter, so both rely on its cv, note_id,
        // tvYear, tvMake and two delete buttons.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_work, viewGroup, false);
        TuneRpmViewHolder gvh = new TuneRpmViewHolder(v);
        return gvh;
    }
    @Override
    public void onBindViewHolder(TuneRpmAdapter.TuneRpmViewHolder groupViewHolder, int i) {
        groupViewHolder.noteIdView.setText(nnis.get(i).id);
        // With selectedRpm "3000" and boostLevel "12" the card reads "3000 RPM 12"; makeView is
        // never filled, so it keeps the layout's own text.
        groupViewHolder.yearView.setText(nnis.get(i).selectedRpm + " RPM " + nnis.get(i).boostLevel);
        // A recycled card may be one hidden by a delete or showing its confirm button.
        groupViewHolder.cv.setVisibility(View.VISIBLE);
        groupViewHolder.co.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return nnis.size();
    }

    public class TuneRpmViewHolder extends RecyclerView.ViewHolder {
        CardView cv;
        TextView noteIdView;
        TextView yearView;
        TextView makeView;
        Button del, co;

        TuneRpmViewHolder(View v){
            super(v);
            cv = (CardView)v.findViewById(R.id.cv);
            cv.setRadius(0f);
            cv.setMaxCardElevation(0f);
            noteIdView = (TextView) v.findViewById(R.id.note_id);
            yearView = (TextView) v.findViewById(R.id.tvYear);
            makeView = (TextView) v.findViewById(R.id.tvMake);


            //  Loads the tapped tune into AppState and into the matching RPM row of RpmTuneState.
            cv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String ryd = yearView.getText().toString();
                    String rmk = makeView.getText().toString();
                    int rcons = Integer.valueOf(noteIdView.getText().toString());
                    try{
                        TuneDatabase dbt = new TuneDatabase(v.getContext());
                        TuneRecord tune = dbt.getTune(rcons);
                        // A null from getTune makes this throw, and the empty catch then skips all
                        // AppState and RpmTuneState updates and the service start.
                        String workName = tune.getWorkName().toString();
                        String workDesc = tune.getWorkDesc().toString();

                        // Unlike TuneInfoAdapter, no activity is started here; the tune only lands
                        // in AppState and RpmTuneState.
                        AppState.conditionNewAlt = "edit";

                        AppState.editWorkId = String.valueOf(tune.getId());
                        AppState.editWorkName = tune.getWorkName();
                        AppState.editWorkDesc = tune.getWorkDesc();
                        AppState.editWorkDate = tune.getWorkDate();
                        AppState.editWorkMiles = tune.getWorkMiles();

                        // All four values stay strings and are compared and stored without
                        // parsing.
                        String convRpm = tune.getSelectedRpm();
                        String convAfr = tune.getAirFuelRatio();
                        String convVe = tune.getVolumetricEfficiency();
                        String convSfc = tune.getBaseSfc();

                        // The size is taken once from rpmValues. The match is by exact text, so
                        // "3000" does not match "3000.0". The loop does not stop at the first hit,
                        // so every row with the same RPM text is overwritten.
                        int rps = RpmTuneState.rpmValues.size();
                        for (int rpi = 0; rpi < rps; rpi++) {
                            if (RpmTuneState.rpmValues.get(rpi).equals(convRpm)) {
                                //  Boost method converts exotic boost values into nice little rounded boost numbers.
                                convertBoost(convVe, rpi);
                                //  Values for Air Fuel Ratio, Volumetric Efficiency, and Specific Fuel Consumption.
                                RpmTuneState.airFuelRatios.set(rpi, convAfr);
                                // airFuelRatios, volumetricEfficiencies, baseSfcs and
                                // boostValues must each hold at least rps entries, or set
                                // throws.
                                RpmTuneState.volumetricEfficiencies.set(rpi, convVe);
                                RpmTuneState.baseSfcs.set(rpi, convSfc);
                            }
                        }
                        // The loaded rows need their horsepower and torque worked out again, as
                        // after an edit on the Tune tab.
                        v.getContext().startService(new Intent(v.getContext(), BackPowerMap.class));

                        // Closed only when every step above succeeded; a NullPointerException
                        // skips this close.
                        dbt.close();
                    } catch (NullPointerException npe){

                    }


                }
            });

            del = (Button) v.findViewById(R.id.btnDeletePart);
            co = (Button) v.findViewById(R.id.btnDeletePartConfirm);

            co.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cv.setVisibility(View.INVISIBLE);
                    final int rcons = Integer.valueOf(noteIdView.getText().toString());
                    try{
                        TuneDatabase dbt = new TuneDatabase(v.getContext());
                        TuneRecord tune = dbt.getTune(rcons);
                        // A missing row makes deleteTune throw inside the try, the empty catch
                        // absorbs it, and nnis is left unchanged.
                        dbt.deleteTune(tune);
                        dbt.close();
                        nnis.remove(getAdapterPosition());
                        notifyItemRemoved(getAdapterPosition());
                    } catch (NullPointerException npe){

                    }

                }
            });

            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This only reveals the confirm button; onBindViewHolder hides it again when
                    // the holder is reused.
                    co.setVisibility(View.VISIBLE);
                }
            });
        }

        //  Converts a pressure ratio into a boost value and stores it in the given RPM row.
        public String convertBoost(final String newBoost, int rpi){
            // 1.82 is kept when newBoost is null or not a number, and then yields "12.0": 1.82 *
            // 29.920 = 54.4544, minus 29.920 gives 24.5344, and divided by 2.03675 that rounds to
            // 12. The click handler passes the tune's volumetric efficiency text as newBoost.
            double logBoost = 1.82;
            String newVal = "0.9";
            try {
                logBoost = Double.valueOf(newBoost);
            } catch (NumberFormatException nfe){
            } catch (NullPointerException npe){
            }
            double gasMassValue = logBoost*(29.920) ;
            try {
                if (gasMassValue >= 29.920) {
                    // At or above 29.920 the result is rounded to a whole number. For "1.5" the
                    // product is 44.88, and (44.88 - 29.920) / 2.03675 ≈ 7.345 is stored as "7.0",
                    // because the rounded long is cast to double before String.valueOf.
                    newVal = String.valueOf((double) Math.round((gasMassValue - 29.920)/(2.03675)));
                } else {
                    // Below 29.920 the result is negative and floored to three decimals. For "0.8"
                    // the product is 23.936, (23.936 - 29.920) / 2.03675 ≈ -2.93801, times 1000
                    // floored to -2939, which is stored as "-2.939".
                    newVal = String.valueOf(Math.floor((gasMassValue - 29.920)/(2.03675)*1000)/1000);
                }
            }catch (NumberFormatException nfe){
            } catch (NullPointerException npe){
            }
            // rpi must be a valid index of boostValues, or set throws IndexOutOfBoundsException,
            // which neither catch in this class handles.
            RpmTuneState.boostValues.set(rpi, newVal);
            // Returns the same text that was just stored in boostValues at rpi.
            return newVal;
        }


    }


}
