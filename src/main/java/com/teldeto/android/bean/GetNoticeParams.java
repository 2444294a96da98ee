/*
 * Wraps one fkPlan string, given at construction, in a Params that BaseParams carries.
 */
package com.teldeto.android.bean;

public class GetNoticeParams extends BaseParams {
	public GetNoticeParams(GetNoticeParams.Params params) {
		this.params = params;
	}

	public static class Params {
		public String fkPlan;

		public Params(String fkPlan) {
			this.fkPlan = fkPlan;
		}
	}
}
