package jet.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import org.junit.Test;

import jet.formula.ParamDesc;

public class ParamTest {
	static final String DESC = "# sales report\n"
			+ "name=Region&prompt=Sales+region&default=East&values=East%0AWest&column=true\n"
			+ "\n"
			+ "name=City&values=Boston%0ANew+York&shows=Boston+MA%0ANew+York+NY&depends=Region\n"
			+ "name=Detail&type=Boolean&default=true&format=Yes%2FNo\n";

	static Vector[] parse(String desc, Hashtable values) throws IOException {
		return Param.parseParamDescStream(new BufferedReader(new StringReader(desc)), values);
	}

	@Test
	public void readsTheDescriptionWithTheCallersValues() throws IOException {
		Hashtable values = new Hashtable();
		values.put("Region", "West");
		Vector[] result = parse(DESC, values);
		assertEquals(3, result[0].size());

		ParamDesc region = Param.toParamDesc((Param) result[0].elementAt(0), Locale.US);
		assertEquals("Region", region.getName());
		assertEquals("String", region.type);
		assertEquals("Sales region", region.promptText);
		assertEquals("East", region.getDefaultValue());
		assertEquals("West", region.getValue());
		assertEquals(Arrays.asList("East", "West"), region.getDisplayValues(Locale.US));
		assertTrue(region.isColumnCal());
		assertTrue(region.isReferedBy());
		assertEquals(0, region.getBeColumn());

		ParamDesc city = Param.toParamDesc((Param) result[0].elementAt(1), Locale.US);
		assertEquals("City", city.promptText);
		assertNull(city.getValue());
		assertEquals(4, city.getBeColumn());
		assertEquals(Arrays.asList("Boston MA", "New York NY"), city.getShowValues());
		assertTrue(city.IsParameters());
		assertFalse(city.isColumnCal());

		ParamDesc detail = Param.toParamDesc((Param) result[0].elementAt(2), Locale.US);
		assertEquals("Yes/No", detail.getFormat());
		assertEquals("", detail.stringFormat);

		assertEquals(1, result[1].size());
		assertSame(result[0].elementAt(1), result[1].elementAt(0));
		assertEquals(1, result[2].size());
		assertSame(result[0].elementAt(0), result[2].elementAt(0));

		// The dialogs' values go back into a Param and come out the same.
		city.setValue("New York");
		ParamDesc again = Param.toParamDesc(Param.parseFromParamDescToParam(city, Locale.US), Locale.US);
		assertEquals("New York", again.getValue());
		assertEquals(city.getShowValues(), again.getShowValues());
		assertTrue(again.IsParameters());
	}

	@Test(expected = IOException.class)
	public void aLineWithoutANameIsAnError() throws IOException {
		parse("type=String&default=x\n", null);
	}
}
