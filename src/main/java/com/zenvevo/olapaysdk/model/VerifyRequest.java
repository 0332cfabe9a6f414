/*
 * Declares an empty verify request type with no fields or methods.
 */
package com.zenvevo.olapaysdk.model;

public class VerifyRequest {
}
