// Stand-in for the host runtime's expression marker (see README: stubs/).
package com.tridium.expressions;

public interface IExpression
{
}
