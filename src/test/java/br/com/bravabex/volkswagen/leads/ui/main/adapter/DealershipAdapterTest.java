/*
 * Checks that the dealership adapter lists its hint label first and then each distinct state, city
 * or district, in the order they first appear. It also checks that filtering by a parent value
 * narrows the list while the hint stays.
 */
package br.com.bravabex.volkswagen.leads.ui.main.adapter;

import android.content.Context;

import br.com.bravabex.volkswagen.leads.R;
import br.com.bravabex.volkswagen.leads.database.model.Dealership;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DealershipAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Two São Paulo rows share a city, and one RJ row has no district, so both duplicates and null
     * values are tested.
     */
    private final List<Dealership> dealers = List.of(
            dealer("SP", "São Paulo", "Pinheiros"),
            dealer("SP", "São Paulo", "Mooca"),
            dealer("SP", "Campinas", "Cambuí"),
            dealer("RJ", "Rio de Janeiro", "Botafogo"),
            dealer("RJ", "Rio de Janeiro", null));

    /**
     * Fills only the three fields that the adapter reads.
     */
    private static Dealership dealer(String state, String city, String district) {
        Dealership dealer = new Dealership();
        dealer.state = state;
        dealer.city = city;
        dealer.district = district;
        return dealer;
    }

    private static List<String> items(DealershipAdapter adapter) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(adapter.getItem(i));
        }
        return items;
    }

    @Test
    public void hintFirstThenDistinctValues() {
        // The five rows give only two states, because SP and RJ each appear only once, in
        // first-seen order.
        assertEquals(List.of("Estado", "SP", "RJ"),
                items(new DealershipAdapter(context, R.string.hint_state, dealers, DealershipAdapter.SELECTION_STATE)));
        // The RJ row with a null district adds nothing, so four districts follow the hint.
        assertEquals(List.of("Bairro", "Pinheiros", "Mooca", "Cambuí", "Botafogo"),
                items(new DealershipAdapter(context, R.string.hint_neighborhood, dealers, DealershipAdapter.SELECTION_NEIGHBORHOOD)));
    }

    @Test
    public void filteredByStateAndByCity() {
        DealershipAdapter cities = new DealershipAdapter(context, R.string.hint_city, dealers, DealershipAdapter.SELECTION_CITY);
        cities.filter(context, "SP");
        assertEquals(List.of("Cidade", "São Paulo", "Campinas"), items(cities));
        // A state with no dealerships still leaves the hint, so the spinner is never empty.
        cities.filter(context, "MG");
        assertEquals(List.of("Cidade"), items(cities));

        DealershipAdapter districts = new DealershipAdapter(context, R.string.hint_neighborhood, dealers, DealershipAdapter.SELECTION_NEIGHBORHOOD);
        districts.filter(context, "São Paulo");
        // Campinas' Cambuí and the RJ districts are dropped.
        assertEquals(List.of("Bairro", "Pinheiros", "Mooca"), items(districts));
    }
}
