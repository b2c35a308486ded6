/*
 * Checks NetworkService.parseQuote on quote JSON. The change is Last minus LastClose, and the
 * percent is that change over LastClose times 100, so 250 and 200 give 50 and 25. Text without
 * ExCode, or text that is not JSON, gives null.
 */
package com.mitetor.finance.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.mitetor.finance.AppTestRunner;
import com.mitetor.finance.model.PriceData;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class NetworkServiceTest {
	@Test
	public void parseQuoteComputesChangeFromLastClose() {
		PriceData quote = new NetworkService().parseQuote(
				"{\"ExCode\":\"SGE\",\"Code\":\"AUTD\",\"Name\":\"黄金T+D\",\"Last\":\"250\",\"LastClose\":\"200\"}", null);
		assertEquals("黄金T+D", quote.getPriceName());
		assertEquals(50f, Float.parseFloat(quote.getPriceUpdown()), 0.001f);
		assertEquals(25f, Float.parseFloat(quote.getPriceUpdownPercent()), 0.001f);
	}

	@Test
	public void parseQuoteRejectsTextWithoutExchangeOrJson() {
		assertNull(new NetworkService().parseQuote("{\"Code\":\"AUTD\"}", null));
		assertNull(new NetworkService().parseQuote("not json", null));
	}
}
